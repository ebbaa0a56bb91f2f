/*
 * Holds one button entry as eight nullable, mutable strings; only iflogin and ifcert default to
 * "N" when omitted.
 */
package com.aldatra.jingzhou.citycard.bean

data class HomeBtnBean(
    var picurl: String?,
    var skiptype: String?,
    var sort: String?,
    var title: String?,
    var headertype: String?,
    var skipaddress: String?,
    var iflogin: String? = "N",
    var ifcert: String? = "N"
)
