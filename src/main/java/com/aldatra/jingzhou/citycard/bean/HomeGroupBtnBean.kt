/*
 * Holds a named group of buttons and its sort value, passable as a Parcelable.
 */
package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeGroupBtnBean (
       var groupid:String?,
       var sort:String?,
       var groupname:String?,
       var buttonlist:List<GroupBtnBean>?
):Parcelable{

}
