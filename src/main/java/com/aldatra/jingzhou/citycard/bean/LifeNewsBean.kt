/*
 * Holds one news item: title, date, type, three picture URLs, skip type and address, and point
 * requirement.
 */
package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field is a nullable String, even the point amount and flag.
 */
@Parcelize
data class LifeNewsBean(
           var pointamt : String?,
           var pic3url: String?,
           var pic2url: String?,
           var pic1url: String?,
           var skiptype: String?,
           var ifneedpoint: String?,
           var id: String?,
           var newsdate: String?,
           var title: String?,
           var skipaddress: String?,
           var newstype: String?
) : Parcelable
