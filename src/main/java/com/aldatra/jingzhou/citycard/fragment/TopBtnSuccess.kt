/*
 * Handles the top-button response by logging it and caching the raw headerlist array under
 * home_top_button. It then parses the array into HomeBtnBean objects and passes them to
 * initTopBtn.
 */
package com.aldatra.jingzhou.citycard.fragment

import com.alibaba.fastjson.JSONObject
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.HomeBtnBean

class TopBtnSuccess(val fragment: HomeFragment) : Function1<JSONObject?, Unit> {
    override fun invoke(it: JSONObject?) {
        LogUtil.e("queryTopBtn", "$it")
        val dataArr = it?.getJSONArray("headerlist")
        // A null or empty headerlist skips caching and leaves the buttons unchanged.
        if (dataArr != null && dataArr.size > 0) {
            SpUtils.put("home_top_button", dataArr.toString())
            val result = com.google.gson.Gson().fromJson<MutableList<HomeBtnBean>>(dataArr.toString(), HomeBtnListToken().type)
            fragment.initTopBtn(result)
        }
    }
}
