package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 *@description 支持的支付方式实体
 */

@Parcelize
data class SignBean(
        var isDefault: Int,
        var payType: String,
        var orderNum: Int,
        var enabled: Int,
        var payTypeName: String
) : Parcelable
