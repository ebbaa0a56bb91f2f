package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * @description 第三方授权码支持的支付方式
 */
@Parcelize
data class ThirdQrcodeSignBean(var storedValue: List<SignBean>, var contractPay: List<SignBean>) : Parcelable
