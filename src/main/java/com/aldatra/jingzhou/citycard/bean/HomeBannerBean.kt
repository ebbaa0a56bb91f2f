/*
 * Holds one home banner entry as ten nullable, mutable strings, each of which must be passed at
 * construction.
 */
package com.aldatra.jingzhou.citycard.bean

data class HomeBannerBean(
    var picurl: String?,
    var bannertype: String?,
    var skiptype: String?,
    var sort: String?,
    var title: String?,
    var skipaddress: String?,
    var advertisetype: String?,
    var content: String?,
    var ifsetshowcn: String?,
    var ifshow: String?,
)
