/*
 * Builds a request with grouptype "03" and sends it through LifeService.queryNewsType to the
 * queryType path, suspending until the response arrives.
 */
package com.aldatra.jingzhou.citycard.fragment

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.interface_.LifeService

/**
 *  获取新闻关注分类
 */
suspend fun queryNewsTypeRequest(): BaseResp? {
    val param = JSONObject().apply {
        put("grouptype", "03")
    }
    return RetrofitCreator.create(LifeService::class.java).queryNewsType(RetrofitCreator.reqData(param,"appops/appopsPageNews/queryType/V1"))
}
