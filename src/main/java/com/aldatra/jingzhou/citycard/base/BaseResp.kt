/*
 * Server response holding a result code, its description and an encrypted payload.
 */
package com.aldatra.jingzhou.citycard.base

import com.aldatra.jingzhou.citycard.interface_.ResultCheck

data class BaseResp(
    var result: String,
    var resultdesc: String,
    /**密文  加密后的公共请求*/
    var dataenc: String? = null,
) : ResultCheck
