/*
 * Declares suspending Retrofit calls for SMS codes, login, password change and reset, nickname and
 * head picture, account balance, third-party binding and closing accounts or services. Every call
 * except the head picture upload posts a JSONObject body. The upload is multipart and sends each
 * MultipartBody.Part in the list as its own part, so each part must carry its own form name. All
 * calls return a nullable BaseResp. Only the device token path starts with a slash, so Retrofit
 * resolves it from the host root and drops any path that the base URL has.
 */
package com.aldatra.jingzhou.citycard.interface_

import com.alibaba.fastjson.JSONObject
import com.aldatra.jingzhou.citycard.base.BaseResp

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface LoginService {

    /**
     * Verification codes come from the msgpush service, while the other calls here go to member or
     * account paths on the same base URL.
     */
    @POST("msgpush/sms/getVerifyCode/V1")
    suspend fun getAuthCode(@Body jsonObject: JSONObject): BaseResp?

    @POST("/member/member/getDeviceToken/V1")
    suspend fun getDeviceToken(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/member/loginoropen/V1")
    suspend fun login(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/loginpassword/modify/V1")
    suspend fun changePass(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/loginpassword/reset/V1")
    suspend fun resetPass(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/query/getthirdpltacc/V1")
    suspend fun getthirdpltacc(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/query/getotp/V1")
    suspend fun getOtp(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/member/modifymemeber/V1")
    suspend fun updateNickName(@Body jsonObject: JSONObject): BaseResp?

    @Multipart
    @POST("member/member/uploadTemplate/V1")
    suspend fun uploadHeadImage(@Part parts: MutableList<MultipartBody.Part>): BaseResp?

    @POST("member/query/memberHeadPic/V1")
    suspend fun queryHeadPic(@Body jsonObject: JSONObject): BaseResp?

    @POST("account/query/accountinfo/V1")
    suspend fun queryIntegralBal(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/memberservice/close/V1")
    suspend fun cancelQrcodeAccount(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/member/close/V1")
    suspend fun accountCancel(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/authaccess/authcode/get/V1")
    suspend fun memberAuthCode(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/member/queryThirdAcc/V1")
    suspend fun queryThirdBind(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/member/thirdloginunbind/V1")
    suspend fun thirdAccUnBind(@Body jsonObject: JSONObject): BaseResp?

    @POST("member/query/member/V1")
    suspend fun queryMemberInfo(@Body jsonObject: JSONObject): BaseResp?

}
