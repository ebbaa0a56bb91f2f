/*
 * Sends a broadcast query for one broadcast type and, on success, shows, caches and renders the
 * list in HomeFragment. Only type "00" touches the UI, and any other type sends the request but
 * ignores the reply.
 */
package com.aldatra.jingzhou.citycard.fragment

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.bean.HomeBroadcastBean
import com.aldatra.jingzhou.citycard.interface_.HomeService
import com.aldatra.wenzhou_citycard.http.RequestAction

class QueryBroadcastAction(val broadcastType:String,private val fragment: HomeFragment) : (RequestAction<BaseResp>) -> Unit{
    override fun invoke(request: RequestAction<BaseResp>) {
        request.request {
            JSONObject().apply {
                put("broadcasttype", broadcastType)
            }.run {
                RetrofitCreator.create(HomeService::class.java).queryBroadcast(
                    RetrofitCreator.reqData(this, "appops/page/getbroadcast/V1")
                )
            }
        }
        // run is used instead of let so the branch below still runs when the reply or
        // broadcastlist is null, and that null reaches the GONE branch.
        request.success { it?.getJSONArray("broadcastlist").run {
            if ("00"==broadcastType){
                // A missing or empty list hides layoutBroadcast, but the cached "home_broadcast" value
                // is not cleared.
                if (this != null && this.size > 0) {
                    SpUtils.put("home_broadcast",this.toString())
                    fragment.binding.layoutBroadcast.visibility = View.VISIBLE
                    // fragment.broadcastList is assigned first, and initBroadcast is then given
                    // that same field.
                    fragment.broadcastList = Gson().fromJson(this.toString(), object : TypeToken<List<HomeBroadcastBean>>() {}.type)
                    fragment.initBroadcast(fragment.broadcastList)
                }else {
                    fragment.binding.layoutBroadcast.visibility = View.GONE
                }
            }
        } }
    }
}
