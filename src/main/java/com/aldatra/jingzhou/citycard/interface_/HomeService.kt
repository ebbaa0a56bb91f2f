/*
 * Declares suspending Retrofit POST calls under appops paths for version checks, cache and service
 * lookups, network areas, banners, recommendations, header and home buttons, search, broadcasts,
 * message counts, adverts and user questions. Each call sends a fastjson JSONObject as the body,
 * and the reply is converted to a BaseResp that may be null. One call, queryShopRecommend, is
 * different: it takes a full URL at call time through @Url and returns the raw JSONObject rather
 * than BaseResp.
 */
package com.aldatra.jingzhou.citycard.interface_

import com.alibaba.fastjson.JSONObject
import com.aldatra.jingzhou.citycard.base.BaseResp

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Every member is a suspend function, so it can only be called from a coroutine. Retrofit builds
 * the implementation from the annotations alone.
 */
interface HomeService {

    /**
     * These paths have no leading slash, so Retrofit adds them to the path of the base URL instead
     * of replacing it.
     */
    @POST("appops/app/getnewversion/V1")
    suspend fun getNewVersion(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/app/cacheClean/V1")
    suspend fun getAppService(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/appopsServiceNetwork/queryNetwork/V1")
    suspend fun queryNetService(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/appopsServiceNetwork/getAreaInfo/V1")
    suspend fun queryNetArea(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/page/getbanner/V1")
    suspend fun queryBanner(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/page/getrecommend/V1")
    suspend fun queryHomeRecommend(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/page/getheader/V1")
    suspend fun queryTopBtn(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/apply/getbutton/V1")
    suspend fun queryHomeBtn(@Body jsonObject: JSONObject): BaseResp?

    @POST
    suspend fun queryShopRecommend(@Url url : String, @Body jsonObject: JSONObject): JSONObject

    /**
     * The two search endpoints, getsearch and getButton, have the same signature. Only the path
     * tells them apart.
     */
    @POST("appops/search/getsearch/V1")
    suspend fun appSearchBtns(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/search/getButton/V1")
    suspend fun appSearchBtn2(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/page/getbroadcast/V1")
    suspend fun queryBroadcast(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/message/readnum/V1")
    suspend fun messageReadnum(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/appopsPageAdvUser/queryAdv/V1")
    suspend fun checkAdShowLimit(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/advertise/query/V1")
    suspend fun queryAdvertise(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/advertise/reqEvent/V1")
    suspend fun addAdvertiseEvent(@Body jsonObject: JSONObject): BaseResp?

    @POST("appops/userQuestion/query/V1")
    suspend fun queryUserQuestion(@Body jsonObject: JSONObject): BaseResp?

}
