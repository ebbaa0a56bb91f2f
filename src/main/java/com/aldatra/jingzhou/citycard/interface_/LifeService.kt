/*
 * Declares three suspending Retrofit POST calls, for news types, news lists and HTML detail pages.
 * Each sends a JSONObject body and returns a nullable BaseResp.
 */
package com.aldatra.jingzhou.citycard.interface_

import com.alibaba.fastjson.JSONObject
import com.aldatra.jingzhou.citycard.base.BaseResp

import retrofit2.http.Body
import retrofit2.http.POST

interface LifeService {
    @POST("appops/appopsPageNews/queryType/V1")
    suspend fun queryNewsType(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/appopsPageNews/queryNews/V1")
    suspend fun queryNews(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/html/query/V1")
    suspend fun queryHtmlDetail(@Body jsonObject: JSONObject): BaseResp?

}
