/*
 * Requests the home page top buttons by wrapping appsystype "00" with the getheader path through
 * RetrofitCreator.reqData and calling HomeService.queryTopBtn, suspending for the result.
 */
package com.aldatra.jingzhou.citycard.fragment

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.interface_.HomeService

/**
 * 获取首页顶部按钮
 */
suspend fun queryTopBtnRequest(): BaseResp? {
    val param = JSONObject().apply {
        put("appsystype","00")
    }
    return RetrofitCreator.create(HomeService::class.java).queryTopBtn(RetrofitCreator.reqData(param,"appops/page/getheader/V1"))
}
