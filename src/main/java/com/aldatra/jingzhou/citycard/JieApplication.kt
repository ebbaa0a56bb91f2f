/*
 * Keeps process-wide handles to the Application and its Context and starts third-party SDKs on
 * request. onCreate must have run before any companion function is used, since initSDK and
 * initDcMpSDK read application and CONTEXT, which throw while unset. The shared httpTool accepts
 * every response as valid.
 */
package com.aldatra.jingzhou.citycard

import android.app.Application
import android.content.Context
import android.view.Gravity

import gdt.launcher.GdtSdkLauncher
import tt.ads.TtAdManager
import com.aldatra.wenzhou_citycard.util.ActivityManager
import com.net.http.request.core.HttpTool
import com.tencent.bugly.crashreport.CrashReport
import com.widget.toast.ToastSettings

import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IUniMP

import kotlin.properties.Delegates

class JieApplication: Application() {

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        application = this
    }

    companion object {
        lateinit var application: Application
        var iUniMP: IUniMP? = null
        var CONTEXT: Context by Delegates.notNull()

        /**
         * Built once when the companion is initialized; its validator marks every response valid,
         * and it is given two 10000L arguments.
         */
        val httpTool = HttpTool(object :HttpTool.ResponseValidator{
            override fun valid(response: String?): HttpTool.ValidResult {
                return HttpTool.ValidResult().apply {
                    setValid(true)
                }
            }
        },10000L, 10000L)

        /**
         * Returns the same value as the public iUniMP field, which stays null until setiUniMP is
         * called.
         */
        fun getiUniMP(): IUniMP? {
            return iUniMP
        }

        fun setiUniMP(mp: IUniMP) {
            iUniMP = mp
        }

        fun initDcMpSDK(){
            val builder = DCSDKInitConfig.Builder()
                    .setCapsule(false)
                    .setMenuDefFontSize("")
                    .setMenuDefFontColor("")
                    .setMenuDefFontWeight("normal")
            DCUniMPSDK.getInstance().initialize(CONTEXT.applicationContext,builder.build())
        }

        /**
         * onCreate does not call this, so a caller must invoke it once; it starts the uni-app SDK
         * before the others.
         */
        fun initSDK(){
            initDcMpSDK()
            ActivityManager.getInstance().init(application)
            // 初始化Toast
            ToastSettings.init(application)
            // 显示位置：底部(80)，x偏移0，y偏移200
            ToastSettings.setGravity(Gravity.BOTTOM, 0, 200)

            //bugly上报
            CrashReport.initCrashReport(application, "", false)

            //初始化穿山甲
            TtAdManager.init(CONTEXT,"")

            //初始化广点通
            GdtSdkLauncher.create(CONTEXT)
                    .setAppId("")
                    .start()
        }
    }
}
