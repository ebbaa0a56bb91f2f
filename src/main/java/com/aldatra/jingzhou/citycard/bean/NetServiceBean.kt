/*
 * Carries one record's location, contact, hours and screen fields, all as nullable strings, in a
 * Parcelable form.
 */
package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only primary-constructor properties, and latitude and longitude stay strings
 * that callers must parse before using them as numbers.
 */
@Parcelize
data class NetServiceBean(var area: String?, var networktel: String?, var networkaddr: String?
                          , var latitude: String?, var networkname: String?
                          , var networktime: String?, var screen: String?
                          , var networktype: String?, var networkst: String?
                          , var longitude: String?, var screendesc: String?) : Parcelable
