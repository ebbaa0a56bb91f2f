/*
 * Handles a home button reply. It logs the payload, and for group type "01" it caches the
 * grouplist JSON under "home_button" and renders the parsed beans through HomeFragment.
 */
package com.aldatra.jingzhou.citycard.fragment

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.HomeGroupBtnBean

class QueryHomeBtnSuccess(val groupType:String, private val fragment: HomeFragment) : (JSONObject?) -> Unit{
    override fun invoke(data: JSONObject?) {
        // A null reply logs the text "null" instead of throwing.
        LogUtil.e("queryHomeBtn",data.toString())
        data?.getJSONArray("grouplist").run {
            if ("01" == groupType) {
                // An empty or missing list, or any other group type, changes nothing.
                if (this != null && this.size > 0) {
                    SpUtils.put("home_button",this.toString())
                    fragment.homeGroupBtnBeans = Gson().fromJson(this.toString(), object : TypeToken<List<HomeGroupBtnBean>>() {}.type)
                    fragment.initGroupBtn(fragment.homeGroupBtnBeans)
                }
            }
        }
    }
}
