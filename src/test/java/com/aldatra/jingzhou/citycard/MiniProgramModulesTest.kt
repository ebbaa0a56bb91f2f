/*
 * Drives the native plugin modules through DCUniMPSDK.callModule against a bare Robolectric
 * Activity, the way a uni-mp page would. It checks what reaches the page, the host log and the
 * started activities. setUp clears the static HOST_LOG and UnionPay REQUESTS lists and runs
 * JieApplication.initDcMpSDK before it builds the page, so each test sees only its own entries.
 * Each call's result is read through its received list, which holds the values the module returned
 * to the page. Replies that come later are awaited with waitUntil.
 */
package com.aldatra.jingzhou.citycard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import com.alibaba.fastjson.JSONArray
import com.aldatra.jingzhou.citycard.TestSupport.waitUntil
import com.aldatra.jingzhou.citycard.module.view.BaiduFaceActivity
import com.taobao.weex.WXSDKInstance
import com.unionpay.UPPayAssistEx
import io.dcloud.feature.sdk.DCUniMPSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The native modules as a uni-mp page calls them, registered from assets/dcloud_uniplugins.json. */
@RunWith(RobolectricTestRunner::class)
class MiniProgramModulesTest {
    /**
     * Read through a getter, so it always returns the application of the current Robolectric
     * environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var page: Activity

    @Before
    fun setUp() {
        // Both lists are static and outlive a test, so they are cleared first. Otherwise the
        // contains and isEmpty checks below could see entries left by another test.
        DCUniMPSDK.HOST_LOG.clear()
        UPPayAssistEx.REQUESTS.clear()
        // Runs the app's own SDK setup, so the module names used in call resolve as they do in the
        // app.
        JieApplication.initDcMpSDK()
        page = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Sends the JSON string to the named module method with page as the calling activity. The
     * tests inspect the returned object's received list.
     */
    private fun call(module: String, method: String, json: String) =
        DCUniMPSDK.getInstance().callModule(page, module, method, json)

    @Test
    fun faceOpensItsPageAndTheSuccessResultReachesTheHost() {
        c.m.a.a.a.t.d(page, "pages/face/index")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The camera permission is already granted, so the empty loadUrl is what keeps the face
        // page from starting, as the null check shows.
        call("FaceModule", "startFaceWith", """{"loadUrl":""}""")
        assertNull(shadowOf(page).nextStartedActivity)

        // With a URL the module starts BaiduFaceActivity. The test builds that activity from the
        // same intent, so it sees the same extras.
        call("FaceModule", "startFaceWith", """{"loadUrl":"https://face.example/check"}""")
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(BaiduFaceActivity::class.java.name, intent.component!!.className)
        val face = Robolectric.buildActivity(BaiduFaceActivity::class.java, intent).setup().get()
        val web = face.binding.webView
        assertEquals("https://face.example/check", shadowOf(web).lastLoadedUrl)

        // A failed check is swallowed: nothing is sent and the page stays
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, "jzappliveh5://result?code=20001&backResult=0"))
        // Only code 10000 with backResult 1 is forwarded. That result puts the success event in
        // the host log and finishes the face page.
        assertFalse(face.isFinishing)
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, "jzappliveh5://result?code=10000&backResult=1"))
        assertTrue(DCUniMPSDK.HOST_LOG.contains("event to page android_data: success"))
        assertTrue(face.isFinishing)
    }

    @Test
    fun payWithoutTheUnionPayAppOnlyToastsAndWithItReportsNotPaid() {
        val order = """{"appPayRequest":{"tn":"TN001"}}"""
        // No package named com.unionpay is installed yet, so the module shows one toast and never
        // records a UnionPay request.
        val missing = call("ThirdPayModule", "umspppayStartPayWith", order)
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(UPPayAssistEx.REQUESTS.isEmpty())
        // results for the page before any pay start, or without a pay result, are left alone
        WXSDKInstance.dispatchActivityResult(page, UPPayAssistEx.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra("pay_result", "success"))

        // Installing a package named com.unionpay is what moves the same call onto the pay path.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.unionpay" })
        val paid = call("ThirdPayModule", "umspppayStartPayWith", order)
        // The reply arrives asynchronously, so the test waits for it before it feeds in another
        // activity result.
        waitUntil { paid.received.isNotEmpty() }
        // This result has request code 1 and no pay_result extra, and it adds nothing to
        // paid.received. The single cancel reply matches the one line in REQUESTS.
        WXSDKInstance.dispatchActivityResult(page, 1, Activity.RESULT_OK, Intent())
        assertEquals(listOf<Any>("cancel"), paid.received.toList())
        // The earlier call that only toasted never gets a reply, even after the later results.
        assertTrue(missing.received.isEmpty())
        assertEquals(listOf("UnionPay pay: tn=TN001 mode=00 -> cancel"), UPPayAssistEx.REQUESTS.toList())
    }

    @Test
    fun hexTurnsIntoBytesAndBack() {
        // Hex is read two characters per byte, and the bytes come back unsigned: 0a is 10, 1b is
        // 27 and ff is 255 rather than -1.
        val bytes = call("UtilsModule", "hexStringToBytes", "\"0a1bff\"").received.single()
        assertEquals(JSONArray(listOf<Any>(10, 27, 255)), bytes)
        // Feeding the returned array's JSON text back in gives the same lower-case hex string.
        assertEquals(listOf<Any>("0a1bff"), call("UtilsModule", "bytesToHexString", bytes.toString()).received.toList())
        // An empty hex string yields an empty array rather than an error.
        assertEquals(JSONArray(), call("UtilsModule", "hexStringToBytes", "\"\"").received.single())
    }
}
