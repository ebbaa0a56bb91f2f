/*
 * Describes a cell button; only ifLogin is nullable, and it defaults to "Y" when omitted.
 */
package com.aldatra.jingzhou.citycard.bean

data class CellBtnBean(
    var title:String,
    var skiptype:String,
    var skipAddress:String,
    var iconDrawable:Int,
    var ifLogin:String? = "Y"
)
