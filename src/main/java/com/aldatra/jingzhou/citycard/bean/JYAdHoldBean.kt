/*
 * Describes one ad slot by source type, id and description, as a Parcelable.
 */
package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class JYAdHoldBean(
    var advsrctype:String,
    var advslotid:String,
    var advslotdesc:String

):Parcelable
