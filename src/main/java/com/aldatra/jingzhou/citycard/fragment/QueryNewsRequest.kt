/*
 * Suspends on a news query for one news type and returns the raw BaseResp. It always asks for page
 * 1 with 5 entries per page.
 */
package com.aldatra.jingzhou.citycard.fragment

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.interface_.LifeService

suspend fun HomeFragment.queryNewsRequest(selectType:String): BaseResp? {
    return JSONObject().apply {
        put("newstype", selectType)
        // Paging values are sent as strings, for example currpage becomes "1".
        put("recnumperpage", "5")
        put("currpage",1.toString())
    }.run {
        RetrofitCreator.create(LifeService::class.java).queryNews(
            RetrofitCreator.reqData(
                this,
                "appops/appopsPageNews/queryNews/V1"
            )
        )
    }
}
