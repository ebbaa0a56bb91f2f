/*
 * Handles the news-type response by caching the raw "list" array under life_news_type and parsing
 * it into LifeTypeBean objects. Entries of type "99" are dropped, and the fragment is asked to
 * query news for the first type that remains.
 */
package com.aldatra.jingzhou.citycard.fragment

import com.alibaba.fastjson.JSONObject
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.LifeTypeBean

class NewsTypeSuccess(val fragment: HomeFragment): Function1< JSONObject?, Unit>{

     override fun invoke(it: JSONObject?) {
         val dataArr = it?.getJSONArray("list")
         // A null response, a missing list or an empty array leaves the cache unchanged and
         // queries nothing.
         if (dataArr != null && dataArr.size > 0) {
             SpUtils.put("life_news_type",dataArr.toString())
             val data = arrayListOf<LifeTypeBean>()
             data.addAll(com.google.gson.Gson().fromJson(dataArr.toString(), LifeTypeListToken().type))
             //把【微视频】去掉
             data.removeAll { "99" == it.newstype }
             // Nothing is queried when every entry had type "99" or the first newstype is null.
             val firstNewsType = data.firstOrNull()?.newstype
             if (firstNewsType != null) fragment.queryNews(firstNewsType)
         }
     }
}
