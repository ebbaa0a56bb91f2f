/*
 * Groups four nullable text fields with a non-null isCollect flag; it is not Parcelable.
 */
package com.aldatra.jingzhou.citycard.bean

data class PersonInfoCollectBean(
    var title: String?,
    var usePurPose: String?,
    var useScene: String?,
    var info: String?,
    var isCollect: Boolean
)
