/*
 * Declares suspending Retrofit calls that open and query the member service, fetch a QR code,
 * query a balance, and check or create a payment signing bind. Each call posts a JSONObject body
 * and returns a nullable BaseResp.
 */
package com.aldatra.jingzhou.citycard.interface_

import com.alibaba.fastjson.JSONObject
import com.aldatra.jingzhou.citycard.base.BaseResp

import retrofit2.http.Body
import retrofit2.http.POST

interface QrcodeService {

    @POST("member/memberservice/open/V1")
    suspend fun memberOpenQrcode(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/query/memberservice/V1")
    suspend fun queryMemberService(@Body jsonObject: JSONObject): BaseResp?

    @POST("code/qrcode/get/V1")
    suspend fun loadQrCode(@Body jsonObject: JSONObject): BaseResp?

    @POST("code/query/queryBalance/V1")
    suspend fun queryBalance(@Body jsonObject: JSONObject): BaseResp?

    @POST("code/signpay/thirdInfo/V1")
    suspend fun querySignStatus(@Body jsonObject: JSONObject): BaseResp?

    @POST("code/signpay/bind/V1")
    suspend fun signWithQrcode(@Body jsonObject: JSONObject): BaseResp?

}
