/*
 * Drives the login screens end to end against the test backend held by the TestSupport.Backend
 * rule. Each test opens LoginActivity through LoginActivity.start with a callback that counts its
 * calls and captures SpUtils.getUser() at that moment, so asserts can show the user was stored
 * before the callback ran. A screen started by a tap is taken from the Robolectric shadow's
 * started-intent queue and built from that intent by next. Every controller built is kept for
 * tearDown to destroy. Server replies arrive later than the click, so steps wait with waitUntil or
 * on a rising toast count instead of trusting a single looper idle.
 */
package com.aldatra.jingzhou.citycard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.jingzhou.citycard.TestSupport.smsCode
import com.aldatra.jingzhou.citycard.TestSupport.waitUntil
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.ForgetPassActivity
import com.aldatra.jingzhou.citycard.activity.LoginActivity
import com.aldatra.jingzhou.citycard.activity.LoginComProblemActivity
import com.aldatra.jingzhou.citycard.activity.RegisterActivity
import com.aldatra.jingzhou.citycard.activity.SetPassActivity
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.wxapi.WXEntryActivity
import com.aldatra.wenzhou_citycard.base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Login, SMS login, register, forgotten password, WeChat bind and common problems against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * The rule supplies server, whose sent SMS codes and request log the tests read.
     */
    @get:Rule
    val backend = TestSupport.Backend()
    private val server get() = backend.server
    /**
     * Every controller built by open, so tearDown can destroy them even when a test fails midway.
     */
    private val opened = ArrayList<ActivityController<*>>()
    /**
     * Set only by the callback from openLogin; they stay 0 and null until a login completes.
     */
    private var callbacks = 0
    private var callbackUser: UserBean? = null

    @After
    fun tearDown() {
        // runCatching so a controller its test already destroyed does not stop the rest from being
        // torn down.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    /** The activity `from` started last, built and shown. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // nextStartedActivity removes the intent from the shadow's queue, so each started screen
        // can be taken only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return open(cls, intent)
    }

    /** The text of the first toast shown after block (waiting for replies). */
    private fun toastAfter(block: () -> Unit): String {
        // Counting toasts before the block lets the wait end on a new toast even when an earlier
        // one had the same text.
        val n = ShadowToast.shownToastCount()
        block()
        waitUntil { ShadowToast.shownToastCount() > n }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        // Idling runs the click's posted work; replies from the server may still come later, which
        // is why callers also wait.
        shadowOf(Looper.getMainLooper()).idle()
    }
    private fun Activity.says(id: Int, msg: String) = assertEquals(msg, toastAfter { tap(id) })
    private fun Activity.agree(on: Boolean = true) { findViewById<CheckBox>(R.id.checkbox).isChecked = on }

    /** LoginActivity as gotoLogin opens it; the callback notes the user stored when it runs. */
    private fun openLogin(): LoginActivity {
        // A plain Activity serves as the caller that start needs; LoginActivity is then built from
        // the intent start recorded on it.
        val host = open(Activity::class.java)
        LoginActivity.start(host, object : LoginActivity.OnUserLogin {
            override fun onSuccess() {
                callbacks++
                callbackUser = SpUtils.getUser()
            }
        })
        return next(host, LoginActivity::class.java)
    }

    private fun passwordLogin(login: LoginActivity, phone: String, pass: String) {
        login.agree()
        login.type(R.id.edit_phone, phone)
        login.type(R.id.edit_pass, pass)
        login.tap(R.id.btn_login)
    }

    @Test
    fun passwordLoginRefusesAWrongPasswordAndRunsTheCallbackOnTheRightOne() {
        // signedInMember registers the account with the server; the store is cleared afterwards so
        // the test starts logged out.
        TestSupport.signedInMember(server, "13800000001", "abc12345")
        SpUtils.kv.clearAll()
        val login = openLogin()
        // A wrong password shows the server's message, stores no user and runs no callback.
        assertEquals("手机号或密码错误", toastAfter { passwordLogin(login, "13800000001", "abc12399") })
        assertNull(SpUtils.getUser())
        assertEquals(0, callbacks)

        // Waiting for finish inside the block holds the toast read until the successful login has
        // closed the screen.
        assertEquals("登录成功", toastAfter { passwordLogin(login, "13800000001", "abc12345"); waitUntil { login.isFinishing } })
        assertEquals(1, callbacks)
        assertEquals("13800000001", callbackUser?.mobilephone)
        // The stored user must carry a non-empty device token, fetched as part of the login.
        assertTrue(SpUtils.getUser()!!.devicetoken!!.isNotEmpty())
    }

    @Test
    fun smsLoginWithTheCodeTheServerSent() {
        val login = openLogin()
        // Switches to SMS mode, which makes the code field visible.
        login.tap(R.id.tv_login_type)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.edit_verify_code).visibility)
        login.agree()
        login.type(R.id.edit_phone, "13800000002")
        login.tap(R.id.tv_get_code)
        // authCode is filled when the code request returns; only then does the server hold a code
        // that smsCode can read for this phone.
        waitUntil { login.authCode.isNotEmpty() }
        val code = smsCode(server, "13800000002")
        assertEquals("已发送！", ShadowToast.getTextOfLatestToast())
        val getCode = login.findViewById<TextView>(R.id.tv_get_code)
        // While the countdown runs the button cannot be clicked and its label ends in S后重试.
        assertFalse(getCode.isClickable)
        waitUntil { getCode.text.endsWith("S后重试") }

        login.type(R.id.edit_verify_code, code)
        login.tap(R.id.btn_login)
        waitUntil { login.isFinishing }
        assertEquals("13800000002", callbackUser?.mobilephone)
    }

    @Test
    fun registerThroughSetPasswordStoresTheUserBeforeTheCallback() {
        val login = openLogin()
        login.tap(R.id.tv_register)
        val reg = next(login, RegisterActivity::class.java)
        reg.type(R.id.edit_phone, "13800000003")
        reg.tap(R.id.tv_get_code)
        waitUntil { reg.authCode.isNotEmpty() }
        reg.type(R.id.edit_code, smsCode(server, "13800000003"))
        reg.tap(R.id.iv_agree)
        // Next only moves on once the agreement is ticked with iv_agree; the input-check test
        // shows that register checks this last.
        reg.tap(R.id.btn_next)
        val set = next(reg, SetPassActivity::class.java)
        set.type(R.id.edit_pass1, "abc12345")
        set.type(R.id.edit_pass2, "abc12345")
        set.tap(R.id.btn_submit)
        // Submitting the password logs in: the login screen finishes too and the callback runs
        // once with the new phone.
        waitUntil { set.isFinishing }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(login.isFinishing)
        assertEquals(1, callbacks)
        assertEquals("13800000003", callbackUser?.mobilephone)
    }

    @Test
    fun forgottenPasswordResetReplacesThePassword() {
        TestSupport.signedInMember(server, "13800000004", "abc12345")
        SpUtils.kv.clearAll()
        val login = openLogin()
        login.tap(R.id.tv_forget_pass)
        val forget = next(login, ForgetPassActivity::class.java)
        forget.type(R.id.edit_phone, "13800000004")
        forget.tap(R.id.tv_get_code)
        waitUntil { forget.authCode.isNotEmpty() }
        forget.type(R.id.edit_code, smsCode(server, "13800000004"))
        forget.tap(R.id.btn_next)
        val set = next(forget, SetPassActivity::class.java)
        set.type(R.id.edit_pass1, "xyz98765")
        set.type(R.id.edit_pass2, "xyz98765")
        // The reset shows its own toast; afterwards the old password is refused and only the new
        // one logs in.
        assertEquals("密码重置成功", toastAfter { set.tap(R.id.btn_submit) })

        assertEquals("手机号或密码错误", toastAfter { passwordLogin(login, "13800000004", "abc12345") })
        passwordLogin(login, "13800000004", "xyz98765")
        waitUntil { login.isFinishing }
        assertEquals("13800000004", SpUtils.getUser()?.mobilephone)
    }

    @Test
    fun weChatLoginOfANewAccountBindsAPhone() {
        val login = openLogin()
        login.agree()
        login.tap(R.id.iv_login_wx)
        next(login, WXEntryActivity::class.java) // WeChat hands the sign-in code to the app
        var intent: Intent? = null
        // The register screen is started from the login screen only after the server answers the
        // WeChat sign-in, so the test polls until an intent appears.
        waitUntil { intent = shadowOf(login).nextStartedActivity; intent != null }
        val reg = open(RegisterActivity::class.java, intent)
        assertEquals("请绑定手机号登录！", ShadowToast.getTextOfLatestToast())
        // In bind mode the next button reads 绑定, and submitting binds the phone and completes the
        // login.
        assertEquals("绑定", reg.findViewById<TextView>(R.id.btn_next).text)
        reg.type(R.id.edit_phone, "13800000007")
        reg.tap(R.id.tv_get_code)
        waitUntil { reg.authCode.isNotEmpty() }
        reg.type(R.id.edit_code, smsCode(server, "13800000007"))
        reg.tap(R.id.btn_next)
        waitUntil { login.isFinishing }
        assertEquals("13800000007", callbackUser?.mobilephone)
    }

    @Test
    fun commonProblemsExpandOneAndFoldThePrevious() {
        val login = openLogin()
        login.tap(R.id.tv_common_problem)
        val list = next(login, LoginComProblemActivity::class.java).findViewById<RecyclerView>(R.id.recycle_view)
        // Six problems are listed.
        assertEquals(6, list.adapter!!.itemCount)
        // A RecyclerView in a test has no real size, so row measures and lays it out at 1080 by
        // 4000 before asking for the holder, which would otherwise be null.
        fun row(i: Int): View {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // A row counts as open when its tv_content is visible.
        fun open(i: Int) = row(i).findViewById<View>(R.id.tv_content).visibility == View.VISIBLE

        assertFalse(open(0))
        row(0).performClick()
        assertTrue(open(0))
        // Opening row 2 folds row 0, and tapping row 2 again folds it as well.
        row(2).performClick()
        assertTrue(open(2))
        assertFalse(open(0))
        row(2).performClick()
        assertFalse(open(2))
    }

    @Test
    fun inputChecksComeInOrderWithTheirMessages() {
        val agreement = "请先阅读并同意示例公司《用户协议》及《隐私政策》"
        val login = openLogin()
        // Nothing is ticked, so every action first stops at the agreement message, before any
        // field is checked.
        login.says(R.id.btn_login, agreement)
        login.says(R.id.iv_login_wx, agreement)
        login.says(R.id.iv_login_ali, agreement)
        login.agree()
        // Login order: agreement, phone present, then password or code present; the phone format
        // is checked only when asking for a code, so 1380000 passes here.
        login.says(R.id.btn_login, "请输入登录手机号")
        login.type(R.id.edit_phone, "1380000")
        login.says(R.id.btn_login, "请输入登录密码")
        login.tap(R.id.tv_login_type)
        login.says(R.id.btn_login, "请输入短信验证码")
        login.says(R.id.tv_get_code, "请输入正确的手机号")
        login.type(R.id.edit_phone, "")
        login.says(R.id.tv_get_code, "请输入手机号")
        login.agree(false)
        // With the box unticked, the agreement message wins even though the phone is empty.
        login.says(R.id.tv_get_code, agreement)

        val reg = open(RegisterActivity::class.java)
        // Register checks phone, phone format and code, then the agreement last.
        reg.says(R.id.btn_next, "请输入手机号")
        reg.type(R.id.edit_phone, "1380000")
        reg.says(R.id.btn_next, "请输入正确的手机号")
        reg.type(R.id.edit_phone, "13800000005")
        reg.says(R.id.btn_next, "请输入短信验证码")
        reg.type(R.id.edit_code, "123456")
        reg.says(R.id.btn_next, "请先阅读并同意《示例出行用户协议》")

        val forget = open(ForgetPassActivity::class.java)
        forget.type(R.id.edit_phone, "13800000005")
        forget.type(R.id.edit_code, "123456")
        // With phone and code typed but no code requested, next still refuses with this message.
        forget.says(R.id.btn_next, "根据手机号找不到该用户")

        val extras = Intent().putExtra("from", "register").putExtra("phone", "13800000005")
            .putExtra("authcode", "x").putExtra("verifycode", "123456")
        // Extras of a register flow, enough for the screen to open and run its local password
        // checks.
        val set = open(SetPassActivity::class.java, extras)
        set.says(R.id.btn_submit, "请输入密码")
        set.type(R.id.edit_pass1, "abc12345")
        set.type(R.id.edit_pass2, "abc12346")
        set.says(R.id.btn_submit, "两次输入密码不一致")
        set.type(R.id.edit_pass1, "abc1234")
        set.type(R.id.edit_pass2, "abc1234")
        // Matching passwords of 7 characters still fail the 8-20 rule.
        set.says(R.id.btn_submit, "请输入8-20位数字字母组合密码")
        // An empty server log proves every message above came from local checks, with no request
        // sent.
        assertTrue(server.drainLog().isEmpty())
    }

    @Test
    fun aFailedDeviceTokenRequestHidesTheLoading() {
        val user = TestSupport.signedInMember(server, "13800000008") // its sign-in is used up
        // Shows the loading dialog first, then asks; the failed token request must toast the login
        // prompt and dismiss that dialog.
        fun check(screen: BaseActivity, ask: () -> Unit) {
            screen.showLoading()
            val loading = ShadowDialog.getLatestDialog()
            assertEquals("请先登录", toastAfter(ask))
            assertFalse(loading.isShowing)
        }
        val login = open(LoginActivity::class.java)
        // The same check runs on each of the three screens that has its own getDeviceToken.
        check(login) { login.getDeviceToken(user) }
        val reg = open(RegisterActivity::class.java)
        check(reg) { reg.getDeviceToken(user) }
        val set = open(SetPassActivity::class.java, Intent().putExtra("from", "register").putExtra("phone", "13800000008")
            .putExtra("authcode", "x").putExtra("verifycode", "123456"))
        check(set) { set.getDeviceToken(user) }
    }

    @Test
    fun aFailedCodeRequestGivesTheGetCodeButtonBack() {
        val login = openLogin()
        login.tap(R.id.tv_login_type)
        login.agree()
        login.type(R.id.edit_phone, "23800000000") // 11 digits the server refuses
        // A code request the server refuses must hand the button back clickable, so no countdown
        // is left running.
        assertEquals("手机号格式错误", toastAfter { login.tap(R.id.tv_get_code) })
        assertTrue(login.findViewById<View>(R.id.tv_get_code).isClickable)

        val reg = open(RegisterActivity::class.java)
        reg.type(R.id.edit_phone, "23800000000")
        assertEquals("手机号格式错误", toastAfter { reg.tap(R.id.tv_get_code) })
        assertTrue(reg.findViewById<View>(R.id.tv_get_code).isClickable)

        val forget = open(ForgetPassActivity::class.java)
        forget.type(R.id.edit_phone, "13800000006") // nobody's phone
        // On the forgot-password screen the refusal comes as an unknown member, and the button is
        // handed back in the same way.
        assertEquals("会员不存在", toastAfter { forget.tap(R.id.tv_get_code) })
        assertTrue(forget.findViewById<View>(R.id.tv_get_code).isClickable)
    }
}
