/*
 * Parcelable holder for a mutable list of search key strings.
 */
package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchKeyBean(var keys: ArrayList<String>) : Parcelable
