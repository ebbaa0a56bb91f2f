/*
 * Parses the news entries in a reply's list, appends them to HomeFragment.newsList and refreshes
 * the adapter with that list.
 */
package com.aldatra.jingzhou.citycard.fragment

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.aldatra.jingzhou.citycard.bean.LifeNewsBean

class QueryNewsSuccess( private val fragment: HomeFragment) : (JSONObject?) -> Unit{
    override fun invoke(data: JSONObject?) {
        data?.getJSONArray("list")?.let {
            if (it.size > 0) {
                val listType = object : TypeToken<List<LifeNewsBean>>() {}.type
                val news = Gson().fromJson<List<LifeNewsBean>>(it.toString(), listType)
                // addAll appends instead of replacing, so calling this twice with the same reply
                // doubles the entries. If newsAdapter is null, the list still grows but nothing is
                // redrawn.
                fragment.newsList.addAll(news)
                fragment.newsAdapter?.setList(fragment.newsList)
            }
        }
    }
}
