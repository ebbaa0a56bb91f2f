/*
 * Runs the ride-code screens end to end against the test backend. A member is signed in,
 * QrcodeActivity opens the account, and the QR code on screen is read back from its bitmap with
 * ZXing. The notices the pay provider or bus reader would send are posted straight to the backend
 * over OkHttp, so the balance and sign state change as they would after a real ride or signing.
 * Every controller built goes into opened and is paused, stopped and destroyed in tearDown. setUp
 * and tearDown reset the static WXAPIFactory records and sign hook, so tests do not see each
 * other's requests. GraphicsMode NATIVE gives the bitmap real pixels to decode.
 */
package com.aldatra.jingzhou.citycard

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.aldatra.jingzhou.citycard.TestSupport.waitUntil
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.LoginActivity
import com.aldatra.jingzhou.citycard.activity.QrcodeActivity
import com.aldatra.jingzhou.citycard.activity.QrcodePayModelActivity
import com.aldatra.jingzhou.citycard.bean.ThirdQrcodeSignBean
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.bsit.wftong.http.RetrofitCreator
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.dcloud.feature.sdk.DCUniMPSDK
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.function.Consumer

/** Ride code: opening the account, the QR code and balance, low balance, and the pay types (signing, default, cancel). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RideCodeTest {
    /**
     * As a JUnit rule the backend starts before each test and stops after it. The server property
     * below reads it through the rule each time.
     */
    @get:Rule
    val backend = TestSupport.Backend()
    private val server get() = backend.server
    /**
     * Holds every controller this test builds, so tearDown can close them.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        WXAPIFactory.REQUESTS.clear()
        DCUniMPSDK.OPENED_PAGES.clear()
    }

    @After
    fun tearDown() {
        WXAPIFactory.TEST_ONLY_SIGNED = null
        // runCatching lets teardown carry on when an activity was already finished or destroyed.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The count is taken before the block, so an older toast with the same text cannot end the
     * wait; only a new toast does.
     */
    private fun toastAfter(block: () -> Unit): String {
        val n = ShadowToast.shownToastCount()
        block()
        waitUntil { ShadowToast.shownToastCount() > n }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    private fun tapInDialog(text: String) {
        // Searches the dialog's views depth first for the first TextView whose text matches
        // exactly. When none matches, the non-null assertion fails.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
    }

    /** The text of the QR code the screen shows, read as a scanner would; null while none is shown. */
    private fun qrText(a: Activity): String? {
        // A missing drawable, or one that is not a bitmap, counts as no code. A code that is shown
        // but cannot be decoded throws instead of returning null.
        val bitmap = (a.findViewById<ImageView>(R.id.iv_qrcode).drawable as? BitmapDrawable)?.bitmap ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Copies the ARGB pixels row by row, using the bitmap width as the stride, into the array
        // that ZXing's luminance source takes.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /** A plain JSON notice to the backend, as the pay provider or the bus reader sends it. */
    private fun notice(path: String, vararg fields: Pair<String, String>): JSONObject {
        // The fields are sent as one flat JSON object of strings.
        val body = JSONObject(mapOf(*fields)).toJSONString().toRequestBody("application/json".toMediaType())
        val req = Request.Builder().url("http://127.0.0.1:${server.port()}/$path").post(body).build()
        // Blocks on the call, closes the response through use and parses the body as JSON. A
        // missing body fails on the non-null assertion.
        return OkHttpClient().newCall(req).execute().use { JSON.parseObject(it.body!!.string()) }
    }

    /** A signed-in member opens the ride-code account on the ride-code screen; waits for the QR code. */
    private fun openRideCode(phone: String): ActivityController<QrcodeActivity> {
        // The member is stored before the screen is built, so the screen starts in the signed-in
        // state.
        TestSupport.signedInMember(server, phone)
        val c = Robolectric.buildActivity(QrcodeActivity::class.java).also { opened.add(it) }.setup()
        // The screen learns the account state from the backend, so the test waits for the
        // open-account button before tapping it.
        waitUntil { c.get().shown(R.id.btn_open_account) }
        assertEquals("二维码账户开通成功", toastAfter { c.get().tap(R.id.btn_open_account) })
        waitUntil { qrText(c.get()) != null }
        return c
    }

    /** Taps "扣款顺序" on the ride-code screen and opens the pay-type screen it asked for. */
    private fun payModels(qr: QrcodeActivity): ActivityController<QrcodePayModelActivity> {
        // Row 1 of the ride-code screen's list is the entry that starts the pay-type screen.
        qr.findViewById<RecyclerView>(R.id.recycle_view).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(qr).nextStartedActivity
        assertEquals(QrcodePayModelActivity::class.java.name, intent.component!!.className)
        val c = Robolectric.buildActivity(QrcodePayModelActivity::class.java, intent).also { opened.add(it) }.setup()
        // Row 3 is the last of the four pay types, so once it is bound the whole list is bound.
        waitUntil { row(c.get(), 3) != null }
        return c
    }

    /** Row [n] of the pay-type list: 0 = account balance "01", 1 = WeChat "02", 2 = Alipay "03", 3 = UnionPay "04". */
    private fun row(a: Activity, n: Int): View? =
        a.findViewById<RecyclerView>(R.id.recycle_view).findViewHolderForAdapterPosition(n)?.itemView

    private fun status(a: Activity, n: Int) = row(a, n)?.findViewById<TextView>(R.id.tv_status)?.text?.toString()

    /** Signs WeChat with the stand-in switched to signed by this test; its notice reaches the backend. */
    private fun signWeChat(pay: ActivityController<QrcodePayModelActivity>) {
        // The hook receives the sign request's fields and reports the signing to the backend, with
        // pre_entrustweb_id sent as signid, expecting result 0000.
        WXAPIFactory.TEST_ONLY_SIGNED = Consumer { info ->
            assertEquals("0000", notice("code/signpay/notify/V1", "signid" to info["pre_entrustweb_id"]!!).getString("result"))
        }
        row(pay.get(), 1)!!.performClick()
        waitUntil { WXAPIFactory.REQUESTS.any { it.endsWith("-> signed (test)") } }
        // The status only changes after the screen is paused and resumed. Only then does the
        // WeChat row read 已开通.
        pay.pause().resume()
        waitUntil { status(pay.get(), 1) == "已开通" }
    }

    @Test
    fun openedAccountShowsQrCodeAndBalanceWithBrightScreen() {
        val c = openRideCode("13800001001")
        val qr = c.get()
        val qraccno = SpUtils.getUser()!!.qraccno!!
        assertEquals("Y", SpUtils.getUser()!!.serviceifopen)
        assertFalse(qr.shown(R.id.layout_not_open))
        assertTrue(qr.shown(R.id.layout_qrcode))
        assertEquals(qraccno, qr.text(R.id.tv_qrcode_account))
        // the default is the account balance: paymodel "11" with pay type "01"
        assertTrue(qrText(qr)!!.startsWith("JZ${qraccno}01"))
        // The balance loads separately from the code, so the test waits for it.
        waitUntil { qr.text(R.id.tv_account_balance2) == "账户余额（¥10.00元）" }
        // While the code is shown the window brightness is 200/255. Pausing puts it back to the
        // system default.
        assertEquals(200 / 255f, qr.window.attributes.screenBrightness)
        c.pause()
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, qr.window.attributes.screenBrightness)
    }

    @Test
    fun signedOutOrClosingAccountGetsNoCode() {
        // Built with no one signed in, so the screen shows the not-open layout and its button
        // leads to the login screen.
        val out = Robolectric.buildActivity(QrcodeActivity::class.java).also { opened.add(it) }.setup().get()
        assertTrue(out.shown(R.id.layout_not_open))
        out.tap(R.id.btn_open_account)
        assertEquals(LoginActivity::class.java.name, shadowOf(out).nextStartedActivity.component!!.className)

        val c = openRideCode("13800001006")
        val user = SpUtils.getUser()!!
        // Cancels the account through the service API, outside the screen. The screen can only
        // notice the change on its next resume.
        runBlocking {
            val resp = RetrofitCreator.create(LoginService::class.java).cancelQrcodeAccount(RetrofitCreator.reqData(TestSupport.json(
                "memberno" to user.memberno, "servicetype" to "0002", "paytype" to "alipay", "payno" to "ali-1", "serviceid" to user.qraccno!!)))
            assertEquals("0000", resp!!.result)
        }
        c.pause().resume()
        val qr = c.get()
        // A cancelling account shows its own text, with neither the open button nor the code. Row
        // 0 of the list then toasts that no account is open.
        waitUntil { qr.text(R.id.tv_not_open_desc1) == "乘车码账户注销中" }
        assertFalse(qr.shown(R.id.btn_open_account))
        assertFalse(qr.shown(R.id.layout_qrcode_main))
        assertEquals("未开通乘车码账户", toastAfter {
            qr.findViewById<RecyclerView>(R.id.recycle_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick() })
    }

    @Test
    fun lowBalanceShowsRechargeWhichOpensTheRechargePage() {
        val qr = openRideCode("13800001002").get()
        val code = qrText(qr)!!
        // The bus-reader notice carries the QR text hex-encoded, two lower-case digits per byte,
        // and an amount of 950. After it, the refreshed screen reports the balance as too low.
        val ride = notice("code/qrcode/ride/V1", "qrCode" to code.toByteArray().joinToString("") { "%02x".format(it) }, "amount" to "950")
        assertEquals("0000", ride.getString("result"))
        // The screen does not update by itself; the refresh tap fetches the account again. It then
        // shows the low-balance layout with a recharge button but no retry.
        qr.tap(R.id.layout_refresh)
        waitUntil { qr.shown(R.id.layout_balance_notfund) }
        assertEquals("账户余额不足，请充值", qr.text(R.id.tv_tips))
        assertTrue(qr.shown(R.id.btn_recharge))
        assertFalse(qr.shown(R.id.btn_again))
        qr.tap(R.id.btn_recharge)
        // Recharge opens a uni-mp page rather than an activity and passes the account number as
        // JSON in params.
        val page = DCUniMPSDK.OPENED_PAGES.last()
        assertEquals("pages/QrcodeRecharge/QrcodeRecharge", page.page)
        assertEquals("params={\"qraccno\":\"${SpUtils.getUser()!!.qraccno}\"}", page.params)
    }

    @Test
    fun signingIsLeftUnsignedByThePayStandIns() {
        val pay = payModels(openRideCode("13800001003").get())
        assertEquals("去开通", status(pay.get(), 1))
        row(pay.get(), 1)!!.performClick()
        // With no sign hook set, the WeChat request is logged as not signed.
        waitUntil { WXAPIFactory.REQUESTS.any { it.contains("pre_entrustweb_id") && it.endsWith("-> not signed") } }
        row(pay.get(), 2)!!.performClick()
        // Alipay signing leaves the app as a VIEW intent to the backend's sign URL. Other
        // activities may have been started, so the queue is drained until one matches; the
        // sequence ends when nextStartedActivity returns null.
        waitUntil { generateSequence { shadowOf(pay.get()).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW &&
            it.dataString!!.startsWith("http://127.0.0.1:${server.port()}/pay/sign?signid=") } }
        // Tapping UnionPay only shows a toast.
        assertEquals("敬请期待！", toastAfter { row(pay.get(), 3)!!.performClick() })
        pay.pause().resume()
        // The expected outcome is that nothing changes, so the screen runs for a fixed spell
        // instead of waiting on a condition. Then all four rows are checked, and only the balance
        // row reads 已开通.
        TestSupport.run(500)
        assertEquals(listOf("已开通", "去开通", "去开通", "去开通"), (0..3).map { status(pay.get(), it) })
    }

    @Test
    fun defaultPayTypeNeedsASignedTypeAndDrivesTheQrCode() {
        val c = openRideCode("13800001004")
        val pay = payModels(c.get())
        // Setting an unsigned type as the default is refused before any dialog appears.
        assertEquals("请先开通该支付方式", toastAfter { row(pay.get(), 1)!!.findViewById<View>(R.id.layout_default).performClick() })
        signWeChat(pay)
        row(pay.get(), 1)!!.findViewById<View>(R.id.layout_default).performClick()
        tapInDialog("确认")
        // Waits until the adapter's item at position 1 has isDefault equal to 1.
        waitUntil { pay.get().mAdapter.data[1].isDefault == 1 }
        // The ride-code screen picks up the new default only on resume. After that the pay-type
        // digits after the account number change from 01 to 02.
        c.pause().resume()
        val qraccno = SpUtils.getUser()!!.qraccno!!
        // the contract default: paymodel "10" with pay type "02"
        waitUntil { qrText(c.get())?.startsWith("JZ${qraccno}02") == true }

        // a sign status without stored-value entries still gives the contract default
        val qr = c.get()
        // Replaces the sign state with an empty stored-value list but keeps contractPay.
        // defaultPayType is then read directly rather than through the screen.
        qr.thirdQrcodeSignBean = ThirdQrcodeSignBean(emptyList(), qr.thirdQrcodeSignBean!!.contractPay)
        assertEquals(JSONObject(mapOf("paymodel" to "10", "paytype" to "02")), qr.defaultPayType)
    }

    @Test
    fun signedContractIsCancelledAfterConfirm() {
        val pay = payModels(openRideCode("13800001005").get())
        signWeChat(pay)
        val dialogs = ShadowDialog.getShownDialogs().size
        // Tapping row 0, the account balance, opens no dialog. Tapping row 1, now signed, asks for
        // confirmation first.
        row(pay.get(), 0)!!.performClick()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        row(pay.get(), 1)!!.performClick()
        assertEquals("解约成功", toastAfter { tapInDialog("确认") })
        waitUntil { status(pay.get(), 1) == "去开通" }
    }
}
