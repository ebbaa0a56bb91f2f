/*
 * Holds two nullable strings, newstype and its description, as a Parcelable value.
 */
package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LifeTypeBean(var newstypedesc: String?, var newstype: String?) :
    Parcelable
