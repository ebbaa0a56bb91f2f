/*
 * Sends a banner query for one banner type and, on success, caches and parses the returned list
 * and hands it to HomeFragment. An instance is the setup block for a RequestAction: it registers
 * the request first and then the success handler. bannerType picks both the cache key and the tag
 * passed to exChangeCenterBanner.
 */
package com.aldatra.jingzhou.citycard.fragment

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.bean.HomeBannerBean
import com.aldatra.jingzhou.citycard.interface_.HomeService
import com.aldatra.wenzhou_citycard.http.RequestAction

class QueryBannerAction(val bannerType:String,private val fragment: HomeFragment)  : (RequestAction<BaseResp>) -> Unit{
    override fun invoke(request: RequestAction<BaseResp>) {
        request.request {
            JSONObject().apply {
                put("bannertype", bannerType)
            }.run {
                RetrofitCreator.create(HomeService::class.java).queryBanner(
                    RetrofitCreator.reqData(this, "appops/page/getbanner/V1")
                )
            }
        }
        request.success {
            // A missing or empty bannerlist leaves the fragment and the cache unchanged, and so
            // does any type other than "00" or "01".
            it?.getJSONArray("bannerlist")?.let {arr ->
                if (arr.size > 0) {
                    if ("00" == bannerType) {
                        // The raw JSON is stored under its per-type key before Gson parses it, so
                        // it stays cached even if parsing throws.
                        SpUtils.put("home_banner", arr.toString())
                        val listType = object : TypeToken<List<HomeBannerBean>>() {}.type
                        val banners = Gson().fromJson<List<HomeBannerBean>>(arr.toJSONString(), listType)
                        fragment.exChangeCenterBanner(banners,"00")
                    }else if ("01"==bannerType){
                        SpUtils.put("home_center_banner", arr.toString())
                        val listType = object : TypeToken<List<HomeBannerBean>>() {}.type
                        val banners = Gson().fromJson<List<HomeBannerBean>>(arr.toJSONString(), listType)
                        fragment.exChangeCenterBanner(banners,"01")
                    }
                }
            }
        }
    }
}
