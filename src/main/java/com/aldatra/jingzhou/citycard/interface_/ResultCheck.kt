/*
 * Gives implementers default helpers for checking a reply code and decoding an encrypted payload.
 */
package com.aldatra.jingzhou.citycard.interface_

import common.mobile.android.app.util.CommonUtil

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

interface ResultCheck {

    /**
     * Only "0000" gives true. "SB992" and every other code give false.
     */
    fun isOkey(result: String): Boolean {
        if ("0000".equals(result)) {
            return true
        } else if ("SB992".equals(result)) {
            return false
        }
        return false
    }

    // Decodes the encrypted payload and parses it as JSON
    fun getData(dataenc: String): JSONObject {
        // A null parse result is replaced by an empty JSONObject, so callers never get null.
        return JSON.parseObject(CommonUtil.decrypt(dataenc)) ?: JSONObject()
    }

}
