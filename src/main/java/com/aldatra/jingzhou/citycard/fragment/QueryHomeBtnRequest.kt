/*
 * Builds the home button query for a group type, suspends while HomeService sends it, and returns
 * the raw BaseResp without inspecting it.
 */
package com.aldatra.jingzhou.citycard.fragment

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.interface_.HomeService
import c.m.a.a.a.i_2

suspend fun HomeFragment.queryHomeBtnRequest(groupType:String) :BaseResp?{
    return JSONObject().apply {
        put("appsystype", "00")
        put("appversionno", i_2.b(context))
        put("grouptype",groupType)
        // memberno is added only when isLogin() is true and a stored user exists; otherwise the
        // request is sent without it.
        if (isLogin()){
            SpUtils.getUser()?.run {
                put("memberno", this.memberno)
            }
        }
    }.run {
        RetrofitCreator.create(HomeService::class.java).queryHomeBtn(
            RetrofitCreator.reqData(this, "appops/apply/getbutton/V1")
        )
    }
}
