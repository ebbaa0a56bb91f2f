package com.aldatra.jingzhou.citycard.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserBean(
        var memberno: String,  //1
        var birthdate: String?, //2 //生日
        var gender: String?,  //3 //性别
        var contactaddr: String?, //4 //地址
        var memberlevel: String?,  //5 //会员等级
        var emailaddr: String?,  //6 //邮箱
        var city: String?,  //7 //城市
        var county: String?,  //8 //区县
        var ifpush: String?,  //9 //是否接收推送
        var province: String?,  //10 //省份
        var street: String?,  //11 //街道
        var mobilephone: String?,  //12 //手机号
        var nickname: String?,  //13 //昵称
        var ifcert: String?,  //14 //是否认证
        var signdate: String?,   //15//用户注册日期
        var qraccno: String?,  //16 //交易二维码
        var serviceifopen: String?,   //17  //是否开通公交服务
        var accbal: String?,   //18 公交钱包余额
        var devicetoken: String?,   //19用户推送标识
        var integralaccno: String? //20用户积分账号
) : Parcelable
