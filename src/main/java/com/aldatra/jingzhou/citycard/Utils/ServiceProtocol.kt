/*
 * Turns a jump type code and an address into navigation. startSkip logs the tap to MobclickAgent,
 * then, depending on the code, opens a web page in CommonWebActivity, hands a page path to t.d,
 * launches a WeChat mini program, or starts a native activity. Every WeChat launch goes through
 * gotoWxMipMap, which checks that WeChat is installed, asks once for consent and remembers it
 * under "open_wechat", then calls startWxMp. Several branches read the signed-in user from
 * SpUtils.getUser() to add member fields to the address, and clearLoginOutData removes the stored
 * login keys. The remaining helpers build b_2 prompts for the hotline, errors and real-name
 * certification.
 */
package com.aldatra.jingzhou.citycard.Utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import c.i.b.d.b_2
import c.k.b.o
import c.m.a.a.a.s
import c.m.a.a.a.t

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.activity.CommonWebActivity
import com.aldatra.jingzhou.citycard.activity.LoginActivity
import com.aldatra.jingzhou.citycard.activity.MoreActivity
import com.aldatra.jingzhou.citycard.activity.NetServiceActivity
import com.aldatra.jingzhou.citycard.activity.NewsHtmlActivity
import com.aldatra.jingzhou.citycard.activity.QrcodeActivity
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.jingzhou.citycard.view.ShareDialog
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import io.dcloud.feature.sdk.DCUniMPSDK

import java.net.URLEncoder

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * * 页面参数
 * 页面参数可以使用指定识别字符传参
 * * 传参编码说明
 *  *      首页轮播图    00    暂不处理
 *  *      首页链接      01    H5页面,地址以@结尾时自动拼接id及时间戳参数,参数使用&拼接
 *  *      首页链接      10    微信小程序页面，id:小程序原始id，path:小程序页面路径
 *  *      首页链接      11    微信小程序中转页面，通过packageA/pages/JumpMiddlePage/JumpMiddlePage?params={ skipaddress: skipaddress, skiptype: '11' } 调起
 *  *      首页链接      03    内嵌APP页面
 *  *      首页链接      05    APP本地方法
 */
object ServiceProtocol {
    /**
     * 按跳转类型打开对应页面
     */
    fun startSkip(
        context: Context,
        skiptype: String?,
        skipAddress: String?,
        title: String? = "",
        ifLogin: String? = "N",
        ifCert: String? = "N",
        ifIgnoreAuth: Boolean = false,
        ifOpenByMpTask: Boolean = false
    ) {
        LogUtil.e("页面跳转", "跳转类型：" + skiptype + "----跳转地址：" + skipAddress)
        // Addresses caught by the s.j check stop here, before the analytics event, so they are
        // never logged.
        if (s.j(skipAddress)) {
            o.l("敬请期待！")
            return
        }
        val map = HashMap<String, Any>()
        // skipAddress, skiptype and title must be non-null from here on, or these !! assertions
        // throw NullPointerException; title defaults to an empty string only when the argument is
        // omitted.
        map["skipAddress"] = skipAddress!!
        map["skipType"] = skiptype!!
        map["title"] = title!!
        // This event is logged for every type code, including "00", "FF" and unknown codes that
        // then do nothing.
        MobclickAgent.onEventObject(context, "App_Buttons_Click", map)
        when (skiptype) {
            "00" -> {

            }
            // Runs on the main thread up to the auth code request, which suspends without
            // blocking it; the page opens once the answer is in.
            "01" -> MainScope().launch(start = CoroutineStart.UNDISPATCHED) {
                //H5
                if (s.j(skipAddress)) {
                    showErrDialog(context, "敬请期待！")
                    return@launch
                }
                var url = skipAddress
                // For example, "…/page?a=1@" becomes "…/page?a=1&id=" followed by the s.e form of
                // the phone number, then "&timestamp=" and the s.h time string.
                if (skipAddress.endsWith("@")) {//静默登录
                    val user: UserBean? = SpUtils.getUser()
                    // Without a stored user or phone number, the login screen opens instead and
                    // the page is not shown.
                    if (user == null || s.j(user.mobilephone)) {
                        context.startActivity(Intent(context, LoginActivity::class.java))
                        return@launch
                    }
                    url = url.substring(0, url.length - 1)
                    url += "&id=" + s.e(user.mobilephone) + "&timestamp=" + s.h("yyyyMMddHHmmss")
                } else if (skipAddress.endsWith("jyauthcode=")) {//获取授权码
                    run {
                        try {
                            val jsonObject = JSONObject()
                            val user = SpUtils.getUser()
                            jsonObject.put("authmemberno", user?.memberno)
                            jsonObject.put("authmobilephone", user?.mobilephone)
                            jsonObject.put("authinstid", "00000001")
                            jsonObject.put("authtype", "02")
                            val service =
                                RetrofitCreator.create(LoginService::class.java)
                            val result =
                                service.memberAuthCode(RetrofitCreator.reqData(jsonObject))
                            result?.let {
                                if (it.isOkey(it.result)) {
                                    // dataenc must be non-null on an ok result; otherwise !!
                                    // throws and control lands in the catch below.
                                    val data = it.getData(it.dataenc!!)
                                    val authcode = data?.getString("authcode")
                                    url += authcode
                                } else {
                                    o.l("授权失败！")
                                }
                            }
                        } catch (e: Exception) {
                            o.l("授权失败！")
                        }

                    }
                } else if (skipAddress.endsWith("memberno=")) {
                    val user = SpUtils.getUser()
                    if (user != null) {
                        if (!s.j(user.mobilephone)) {
                            url += user.memberno + "&mobilephone=" + user.mobilephone
                        }
                    }
                }

                val bundle = Bundle()
                val intent = Intent(context, CommonWebActivity::class.java)

                bundle.putString("url", url)
                bundle.putString("title", title)
                intent.putExtras(bundle)
                // When ifOpenByMpTask is set, the intent is started through the DCUniMPSDK task
                // instead of the given context.
                if (ifOpenByMpTask) {
                    DCUniMPSDK.getInstance().startActivityForUniMPTask("__UNI__PLACEHOLDER", intent)
                } else {
                    context.startActivity(intent)
                }
            }
            "02" -> {
                //打开微信小程序
                if (skipAddress == "CustomizedBus") {
                    gotoWxMipMap(context, "gh_placeholder_bus")
                } else {
                    gotoWxMipMap(context, skipAddress)
                }
            }
            "03" -> {
                //内嵌APP页面
                if (skipAddress.contains("NFCRechargeAttach")) {
                    val jsonObject = JSONObject()
                    jsonObject["to"] = "NFCRechargeAttach"
                    // Each NFC key opens the same NFCRead path, and only the "to" field of the
                    // params JSON tells them apart, for example params={"to":"NFCRecharge"}.
                    t.d(context, "packageA/pages/NFCRead/NFCRead?params=" + jsonObject)
                    return
                }
                if (skipAddress.contains("NFCRecharge")) {
                    val jsonObject = JSONObject()
                    jsonObject["to"] = "NFCRecharge"
                    t.d(context, "packageA/pages/NFCRead/NFCRead?params=" + jsonObject)
                    return
                }

                if (skipAddress.contains("OldYearCheck")) {
                    val jsonObject = JSONObject()
                    jsonObject["to"] = "OldYearCheck"
                    t.d(context, "packageA/pages/NFCRead/NFCRead?params=" + jsonObject)
                    return
                }
                if (skipAddress.contains("OldRecharge")) {
                    val jsonObject = JSONObject()
                    jsonObject["to"] = "OldRecharge"
                    t.d(context, "packageA/pages/NFCRead/NFCRead?params=" + jsonObject)
                    return
                }
                if (skipAddress.contains("MoreService")) {
                    // This re-enters startSkip as type "05", which opens MoreActivity and logs a
                    // second analytics event.
                    startSkip(context, "05", "MoreService", "", "N", "N")
                    return
                }
                if (skipAddress.contains("ElectronicInvoice")) {
                    val user = SpUtils.getUser()
                    val jsonObject = JSONObject()
                    // qraccno is null when no user is stored, and the path is still opened.
                    jsonObject.put("qraccno", user?.qraccno)
                    t.d(context, "pages/ElectronicInvoice/ElectronicInvoice?params=$jsonObject")
                    return
                }
                // An address that matches none of the keys above is passed to t.d as the path
                // itself.
                t.d(context, skipAddress)
            }
            "04" -> {
                //本地H5
                val bundle = Bundle()
                // NewsHtmlActivity receives the address as an id, not as a url.
                bundle.putString("id", skipAddress)
                val intent = Intent(context, NewsHtmlActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            "05" -> {
                //本地方法
                when (skipAddress) {
                    "ServiceNetwork" -> {
                        context.startActivity(Intent(context, NetServiceActivity::class.java))
                    }
                    "ServiceHotline" -> {
                        callHotLine(context)
                    }
                    "busQuery" -> {

                    }
                    "ShowShare" -> {
                        showShareDialog(context)
                    }
                    "CloudCode" -> {
                        context.startActivity(Intent(context, QrcodeActivity::class.java))
                    }
                    "MoreService" -> {
                        context.startActivity(Intent(context, MoreActivity::class.java))
                    }
                }
            }
            "10" -> {
                // skipAddress must be JSON such as {"id":"…","path":"…"}, since a non-JSON string
                // makes parseObject throw; nothing opens when id fails the s.j check.
                val jsonObject = JSON.parseObject(skipAddress)
                val id = jsonObject.getString("id")
                val path = jsonObject.getString("path")
                if (!s.j(id)) {
                    // A path that fails the s.j check is replaced by an empty string before
                    // launching.
                    if (s.j(path)) {
                        gotoWxMipMap(context, id, "", ifIgnoreAuth)
                    } else {
                        gotoWxMipMap(context, id, path, ifIgnoreAuth)
                    }
                }

            }
            "11" -> {
                // The incoming address and type are wrapped as params for the jump page of a fixed
                // mini program.
                val jsonObject = JSONObject()
                jsonObject["skipaddress"] = skipAddress
                jsonObject["skiptype"] = "11"
                var url = "packageA/pages/JumpMiddlePage/JumpMiddlePage?params="
                // URL-encoding keeps the JSON's braces, quotes and colons from breaking the path's
                // query string; for example, { becomes %7B.
                url += URLEncoder.encode(jsonObject.toString(), "UTF-8")
                gotoWxMipMap(context, "gh_placeholder_jump", url, ifIgnoreAuth)
            }
            "FF" -> {
                o.l("敬请期待！")
            }
            else -> {

            }
        }
    }

    /**
     * 小程序拉起页面
     */
    fun startWxMp(
        context: Context,
        userName: String,
        path: String? = ""
    ) {

        // A new IWXAPI is created for the app id on each call, and sendReq hands the request to
        // the WeChat app.
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER")

        val req = WXLaunchMiniProgram.Req()
        req.userName = userName // 填小程序原始id
        req.path = path                               //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // The release build of the mini program is always the one launched.
        req.miniprogramType =
            WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE// 0正式版 1测试版 2体验版
        api.sendReq(req)
    }

    /**
     * 拨打客服热线电话
     */
    fun callHotLine(context: Context) {
        // The first listener given to d only closes the dialog; the second closes it and then
        // dials.
        val dialog = b_2(context)
        dialog.e("示例客运服务中心")
            .f(18f)
            .c("0100-5550100")
            .b("取消", "呼叫")
            .show()
        dialog.d(  /* listener = */{
            dialog.dismiss()
        }) {
            dialog.dismiss()
            val intent = Intent()
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so no call permission is needed.
            intent.action = Intent.ACTION_DIAL
            val data =
                Uri.parse("tel:" + "0100-5550100")
            intent.data = data
            context.startActivity(intent)
        }
    }


    /**
     * Shows content in a one-button prompt whose listener only closes it; the H5 branch of
     * startSkip uses it when the address fails the s.j check.
     */
    fun showErrDialog(
        context: Context,
        content: String
    ) {
        val dialog = b_2(context)
        dialog.e("温馨提示")
            .c(content)
            .a(1)
            .b("确定")
            .show()
        dialog.d(  /* listener = */{
            dialog.dismiss()
        })
    }

    /**
     * 跳转微信小程序前,检查是否安装微信
     */
    fun canStartMiniApp(context: Context): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            // getPackageInfo throws NameNotFoundException when the WeChat package is absent, which
            // leaves packageInfo null.
            packageInfo = context.packageManager.getPackageInfo("com.tencent.mm", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Returning false after passing the install hint to o.l makes gotoWxMipMap stop before any
        // WeChat request is built.
        if (packageInfo == null) {
            o.l("未安装微信，请先安装微信")
            return false
        }
        return true
    }

    /**
     * 跳转微信小程序
     */
    fun gotoWxMipMap(
        context: Context,
        userName: String,
        path: String? = "",
        ifIgnoreAuth: Boolean = false
    ) {
        if (!canStartMiniApp(context)) {
            return
        }

        //用户已确认过开启微信时不再弹窗
        val openOpenWx = SpUtils.getBoolean("open_wechat", false)
        if (openOpenWx) {
            startWxMp(context, userName, path)
        } else {
            // ifIgnoreAuth skips the prompt for this call only and saves nothing.
            if (ifIgnoreAuth) {
                startWxMp(context, userName, path)
            } else {
                val dialog = b_2(context)
                dialog.e("温馨提示")
                    .c(context.getString(R.string.app_name) + "需要开启微信APP，是否允许继续访问？")
                    .b("取消", "确认开启")
                    .show()
                dialog.d(  /* listener = */{
                    dialog.dismiss()
                }) {
                    dialog.dismiss()
                    // The flag is stored before launching, so every later call goes straight to
                    // startWxMp.
                    SpUtils.put("open_wechat", true)
                    startWxMp(context, userName, path)
                }
            }

        }


    }

    /**
     * 显示实名认证弹窗
     */
    fun showCertDialog(context: Context) {
        val dialog = b_2(context)
        dialog.e("温馨提示").c("您还未实名认证，请先完成实名认证")
            .b("取消", "前往实名").show()
        dialog.d(  /* listener = */{
            dialog.dismiss()
        }) {
            dialog.dismiss()
            // Confirming hands the real-name registration page path to t.d.
            t.d(context,"pages/RealnameRegister/RealnameRegister")
        }
    }

    /**
     * 退出登录清除登录信息
     */
    fun clearLoginOutData() {
        // Only these four keys are removed; other stored values, such as "open_wechat", remain
        // after logout.
        SpUtils.remove("user_bean")
        SpUtils.remove("user_head_image")
        //清除广告使用标志
        SpUtils.remove("limit_show_ad")
        SpUtils.remove("login_info_json")

    }

    /**
     * 显示分享
     */
    fun showShareDialog(context: Context) {
        // A new ShareDialog is built on each call.
        val dialog = ShareDialog(context)
        dialog.show()
    }
}
