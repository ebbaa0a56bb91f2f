/*
 * Pairs a string tag with an optional payload of any type, null by default.
 */
package com.aldatra.jingzhou.citycard.bean

data class EventBusBean(
    var tag:String,
    var bean:Any? = null
)
