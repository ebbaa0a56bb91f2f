/*
 * Wraps ad slot entries so the whole list travels as one Parcelable.
 */
package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class JYAdHoldBeanList(
        var list: List<JYAdHoldBean>
) :Parcelable
