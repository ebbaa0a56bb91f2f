/*
 * Holds one broadcast entry as five nullable, mutable strings, none of them defaulted.
 */
package com.aldatra.jingzhou.citycard.bean

data class HomeBroadcastBean(
    var broadcasttype: String?,
    var skiptype: String?,
    var sort: String?,
    var title: String?,
    var skipaddress: String?,
)
