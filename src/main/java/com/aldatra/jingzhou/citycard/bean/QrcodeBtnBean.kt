/*
 * Button data with non-null title, skipAddress and Int iconDrawable, plus isHideLine, which
 * defaults to false but also accepts null.
 */
package com.aldatra.jingzhou.citycard.bean

data class QrcodeBtnBean (var title: String, var skipAddress: String, var iconDrawable: Int
                            , var isHideLine: Boolean? = false) {
}
