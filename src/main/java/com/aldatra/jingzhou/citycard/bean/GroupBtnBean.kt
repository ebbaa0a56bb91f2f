/*
 * Carries ten nullable string fields for a group button; @Parcelize generates the Parcelable
 * implementation, so instances can be written to a Parcel, for example inside a Bundle or Intent
 * extra.
 */
package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GroupBtnBean(
    var buttonicon: String?,
    var skiptype: String?,
    var buttonname: String?,
    var buttonid: String?,
    var appauth: String?,
    var sort: String?,
    var skipaddress: String?,
    var ifwhite: String?,
    var ifcert: String?,
    var iflogin:String?
) : Parcelable
