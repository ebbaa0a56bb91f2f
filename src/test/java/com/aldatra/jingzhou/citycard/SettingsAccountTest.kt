/*
 * Walks the settings and account screens against the test backend. Each screen is built with
 * Robolectric, and next follows a started intent into the screen it names. A flow is mostly
 * checked by the toast it produces, captured with toastAfter, and by what SpUtils keeps as the
 * stored user afterwards. Dialogs are driven by tapping the view with the wanted text, and every
 * controller built is torn down after the test. Some tests call LoginService through
 * RetrofitCreator to set up server state, such as third-party bindings, that no screen in the test
 * creates.
 */
package com.aldatra.jingzhou.citycard

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import c.m.a.a.a.j_2
import com.aldatra.jingzhou.citycard.TestSupport.json
import com.aldatra.jingzhou.citycard.TestSupport.smsCode
import com.aldatra.jingzhou.citycard.TestSupport.waitUntil
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.AboutUsActivity
import com.aldatra.jingzhou.citycard.activity.AccountDeleteActivity
import com.aldatra.jingzhou.citycard.activity.AccountSafeActivity
import com.aldatra.jingzhou.citycard.activity.ChangePassActivity
import com.aldatra.jingzhou.citycard.activity.LoginActivity
import com.aldatra.jingzhou.citycard.activity.LoginTypeManageActivity
import com.aldatra.jingzhou.citycard.activity.MainActivity
import com.aldatra.jingzhou.citycard.activity.PersonInfoActivity
import com.aldatra.jingzhou.citycard.activity.SettingActivity
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.jingzhou.citycard.view.InputDialog
import com.bsit.wftong.http.RetrofitCreator
import io.dcloud.feature.sdk.DCUniMPSDK
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Settings, account safety, password change, account closing, login methods, personal info and about. */
@RunWith(RobolectricTestRunner::class)
class SettingsAccountTest {
    @get:Rule
    val backend = TestSupport.Backend()
    private val server get() = backend.server
    private val opened = ArrayList<ActivityController<*>>()

    /** Records the EventBus tags posted while registered. */
    class Posted {
        // Tags are kept in posting order, so a test can compare the whole list.
        val tags = ArrayList<String>()
        @Subscribe fun on(bean: EventBusBean) { tags.add(bean.tag) }
    }

    @After
    fun tearDown() {
        // Errors from activities that are already finished are ignored, so every controller is
        // still torn down.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).also { opened.add(it) }.setup().get()

    /** The activity [from] started last, built and shown. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // The intent may only start after a server reply, so the test waits until one is queued.
        // nextStartedActivity then removes it, so a later call sees the next one.
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()
    }

    /** The text of the first toast shown after [block], waiting for replies. */
    private fun toastAfter(block: () -> Unit): String {
        // Only toasts shown during the block count. The latest one is returned, which is the first
        // when the block shows just one.
        val n = ShadowToast.shownToastCount()
        block()
        waitUntil { ShadowToast.shownToastCount() > n }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Taps the view showing [text] in the dialog shown last (a button or an action-sheet row). */
    private fun tapInDialog(text: String) {
        // Searches the latest dialog's views depth first for the first TextView whose text matches
        // exactly.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
    }

    private fun ChangePassActivity.fill(old: String, new: String, confirm: String) {
        // The three fields take the old password, the new one and its confirmation, in that order.
        type(R.id.edit_pass1, old); type(R.id.edit_pass2, new); type(R.id.edit_pass3, confirm)
    }

    private fun passwordLogin(phone: String, pass: String): String {
        val login = open(LoginActivity::class.java)
        // The checkbox is ticked before each attempt, so only the phone and password differ
        // between calls.
        login.findViewById<android.widget.CheckBox>(R.id.checkbox).isChecked = true
        login.type(R.id.edit_phone, phone)
        login.type(R.id.edit_pass, pass)
        // Returns the login toast, which reports both success and refusal.
        return toastAfter { login.tap(R.id.btn_login) }
    }

    /** Binds a third-party account to [phone] the way sign-in with that platform does. */
    private fun bindThird(phone: String, code: String, app: String, chnlid: String, type: String) = runBlocking {
        // Makes three calls in order: exchange the code for the platform account id, ask for an
        // SMS auth code, then log in with both plus the SMS code read from the server.
        val api = RetrofitCreator.create(LoginService::class.java)
        // Unpacks each reply's data using its dataenc field. A null reply fails here.
        fun data(r: com.aldatra.jingzhou.citycard.base.BaseResp?) = r!!.getData(r.dataenc!!)
        val acc = data(api.getthirdpltacc(RetrofitCreator.reqData(json("code" to code, "appid" to app, "chnlid" to chnlid))))
            .getString("thirdpltacc")
        val authcode = data(api.getAuthCode(RetrofitCreator.reqData(json("mobilephone" to phone, "smstemplate" to "01"))))
            .getString("authcode")
        data(api.login(RetrofitCreator.reqData(json("mobilephone" to phone, "logintype" to "02", "operationsence" to "02",
            "deviceno" to "test-device", "thirdpltacc" to acc, "thirdpltapp" to app, "thirdplttype" to type,
            "authcode" to authcode, "verifycode" to smsCode(server, phone)))))
    }

    @Test
    fun changedPasswordEndsTheLoginAndTheOldOneIsRefused() {
        TestSupport.signedInMember(server, "13800000901", "abc12345")
        // Registered only around the submit, so tags holds exactly what the password change posts.
        val posted = Posted().also { EventBus.getDefault().register(it) }
        val change = open(ChangePassActivity::class.java)
        change.fill("abc12345", "xyz98765", "xyz98765")
        assertEquals("请使用新密码重新登录！", toastAfter { change.tap(R.id.btn_submit) })
        EventBus.getDefault().unregister(posted)
        // Success clears the stored user and closes the screen, so the member has to sign in
        // again.
        assertNull(SpUtils.getUser())
        assertTrue(change.isFinishing)
        assertEquals(listOf("tag_relogin_activity"), posted.tags)

        // The old password is refused and the new one works, so the change reached the server.
        assertEquals("手机号或密码错误", passwordLogin("13800000901", "abc12345"))
        assertEquals("登录成功", passwordLogin("13800000901", "xyz98765"))
    }

    @Test
    fun changePasswordChecksInOrderThenTheServerChecksTheOldPassword() {
        TestSupport.signedInMember(server, "13800000902", "abc12345")
        val change = open(ChangePassActivity::class.java)
        fun says(old: String, new: String, confirm: String): String {
            change.fill(old, new, confirm)
            return toastAfter { change.tap(R.id.btn_submit) }
        }
        // The checks run in order: an empty field, new equal to old, new differing from confirm,
        // then length and makeup. Each case stops at the step it targets; for example, abc/abd/abe
        // passes the first two and fails on the mismatch. xyz9876 has 7 characters, one short of
        // 8.
        assertEquals("请输入密码", says("", "abc", "abd"))
        assertEquals("新旧输入密码不能一致", says("abc", "abc", "abd"))
        assertEquals("新密码不一致", says("abc", "abd", "abe"))
        assertEquals("请输入8-20位数字字母组合密码", says("abc12345", "xyz9876", "xyz9876"))
        // Only a well-formed change reaches the server. The server rejects the wrong old password,
        // and the user stays stored with the screen open.
        assertEquals("原密码错误", says("abc99999", "xyz98765", "xyz98765"))
        assertNotNull(SpUtils.getUser())
        assertFalse(change.isFinishing)
    }

    @Test
    fun closedAccountClosesTheSettingScreensAndCannotLogInAgain() {
        TestSupport.signedInMember(server, "13800000903")
        val setting = open(SettingActivity::class.java)
        setting.tap(R.id.tv_account_safe)
        val safe = next(setting, AccountSafeActivity::class.java)
        safe.tap(R.id.layout_delete_account)
        val delete = next(safe, AccountDeleteActivity::class.java)
        delete.tap(R.id.btn_next)
        // The delete screen's dialog binding gives direct access to its code field and buttons.
        val dialog = delete.dialog.binding
        // Submit is refused before a code is requested, and refused again with an empty code after
        // sending. Only the code read back from the server closes the account.
        assertEquals("未获取到短信授权码", toastAfter { dialog.btnNext.performClick() })
        assertEquals("已发送！", toastAfter { dialog.tvGetCode.performClick() })
        assertEquals("请输入短信验证码", toastAfter { dialog.btnNext.performClick() })
        dialog.editCode.setText(smsCode(server, "13800000903"))
        assertEquals("账户注销成功", toastAfter { dialog.btnNext.performClick() })
        assertNull(SpUtils.getUser())
        // Closing the account finishes all three screens in the chain, not just the one that
        // showed the dialog.
        assertTrue(delete.isFinishing && safe.isFinishing && setting.isFinishing)

        // Afterwards the number no longer counts as registered.
        assertEquals("该手机号未注册", passwordLogin("13800000903", "abc12345"))
    }

    @Test
    fun unbindingWeChatLeavesOnlyAlipayListed() {
        TestSupport.signedInMember(server, "13800000904")
        bindThird("13800000904", "wx-user904-1", "your_wechat_app_id", "02", "01")
        bindThird("13800000904", "ali-user904-1", "your_alipay_app_id", "03", "03")
        bindThird("13800000904", "wx-user904-2", "other_wechat_app_id", "02", "01") // another app's, not listed
        val manage = open(LoginTypeManageActivity::class.java)
        waitUntil { manage.shown(R.id.layout_wx) }
        assertTrue(manage.shown(R.id.layout_zfb) && manage.shown(R.id.center_line))

        // The dialog count is taken first, so the unbind tap can be shown to open exactly one
        // dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        manage.tap(R.id.tv_cancel_wx)
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size) // only the listed binding is offered
        assertEquals("解绑成功", toastAfter { tapInDialog("确定") })
        // After the reply the WeChat layout hides, Alipay stays and the empty text does not show.
        waitUntil { !manage.shown(R.id.layout_wx) }
        assertTrue(manage.shown(R.id.layout_zfb))
        assertFalse(manage.shown(R.id.tv_empty))
    }

    @Test
    fun nicknameChangeIsStored() {
        TestSupport.signedInMember(server, "13800000905")
        val info = open(PersonInfoActivity::class.java)
        info.tap(R.id.tv_edit_name)
        // An empty nickname is refused. The next tap opens a fresh dialog, which is then read from
        // ShadowDialog again.
        assertEquals("请输入昵称", toastAfter { (ShadowDialog.getLatestDialog() as InputDialog).binding.tvSubmit.performClick() })
        info.tap(R.id.tv_edit_name)
        val dialog = (ShadowDialog.getLatestDialog() as InputDialog).binding
        dialog.editNickname.setText("新昵称")
        assertEquals("昵称修改成功", toastAfter { dialog.tvSubmit.performClick() })
        // The new name is saved in the stored user and shown on the screen.
        assertEquals("新昵称", SpUtils.getUser()!!.nickname)
        assertEquals("新昵称", info.text(R.id.tv_edit_name))
    }

    @Test
    fun headPictureFromTheCameraIsUploadedAndFetchedBack() {
        TestSupport.signedInMember(server, "13800000906")
        // Granted up front, because the 拍摄 choice in the sheet uses the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val info = open(PersonInfoActivity::class.java)
        info.tap(R.id.tv_change_head)
        assertEquals("头像更新成功", toastAfter { tapInDialog("拍摄") })
        // The cached image is written after the upload toast, so the test waits for it.
        waitUntil { !SpUtils.getString("user_head_image", "").isNullOrEmpty() }
        // The server sends a JPEG data URI; the payload after its comma is what is decoded and kept.
        val cached = SpUtils.getString("user_head_image")!!
        // If the assertion fails, the message shows only the first 24 characters of the cached
        // text.
        assertFalse(cached.take(24), cached.contains(','))
        assertNotNull(j_2.a(cached))
    }

    @Test
    fun twentyLogoTapsTurnOnDebugModeWhichSettingThenShows() {
        val about = open(AboutUsActivity::class.java)
        // The first 15 taps show no toast. The countdown is 20 minus the taps so far: the 16th tap
        // says 4 more, and after three more taps, the 19th, it says 1 more. The 20th tap turns
        // debug mode on and closes the page.
        repeat(15) { about.tap(R.id.iv_logo) }
        assertEquals(0, ShadowToast.shownToastCount())
        about.tap(R.id.iv_logo)
        assertEquals("再按4次进入开发者模式", ShadowToast.getTextOfLatestToast())
        repeat(3) { about.tap(R.id.iv_logo) }
        assertEquals("再按1次进入开发者模式", ShadowToast.getTextOfLatestToast())
        assertFalse(about.isFinishing || SpUtils.getBoolean("is_app_debug"))
        about.tap(R.id.iv_logo)
        assertEquals("您已处于开发者模式", ShadowToast.getTextOfLatestToast())
        assertTrue(about.isFinishing && SpUtils.getBoolean("is_app_debug"))

        // A newly built settings screen reads the flag and shows the debug entry.
        assertTrue(open(SettingActivity::class.java).shown(R.id.tv_debug))
    }

    @Test
    fun clearCacheEmptiesTheCacheFolderAfterConfirming() {
        TestSupport.signedInMember(server, "13800000907")
        val cacheDir = RuntimeEnvironment.getApplication().cacheDir
        // A file of 20 × 1024 bytes, 20 KB, makes the size label show a KB value before clearing.
        File(cacheDir, "junk.bin").writeBytes(ByteArray(20 * 1024))
        val setting = open(SettingActivity::class.java)
        assertTrue(setting.text(R.id.tv_cache_size).endsWith("KB"))
        setting.tap(R.id.layout_clear_cache)
        assertEquals("清除成功", toastAfter { tapInDialog("确定") })
        // After clearing, the label is empty rather than showing a zero size, and the cache folder
        // holds no files.
        assertEquals("", setting.text(R.id.tv_cache_size))
        assertTrue(cacheDir.listFiles().isNullOrEmpty())
    }

    @Test
    fun logOutClearsTheStoredLoginAndClosesSetting() {
        val user = TestSupport.signedInMember(server, "13800000908")
        val setting = open(SettingActivity::class.java)
        assertEquals("会员号：${user.memberno}", setting.text(R.id.tv_memberno))
        setting.tap(R.id.btn_login_out)
        // Tapping log out only asks for confirmation. The stored user stays until 确定 is tapped.
        assertNotNull(SpUtils.getUser())
        tapInDialog("确定")
        assertNull(SpUtils.getUser())
        assertTrue(setting.isFinishing)
    }

    @Test
    fun mineTabShowsTheSignStateOfTheMemberSignedInAfterALogout() {
        // b is kept for its integralaccno and signdate, which the sign page's params are compared
        // with at the end.
        val b = TestSupport.signedInMember(server, "13800000911")
        TestSupport.signedInMember(server, "13800000910")
        val mainController = Robolectric.buildActivity(MainActivity::class.java).also { opened.add(it) }.setup()
        val main = mainController.get()
        main.tap(R.id.tab3)
        // Waits for the sign state to load for the member signed in now.
        waitUntil { main.text(R.id.tv_goto_sign) == "已签到" }

        main.tap(R.id.iv_setting)
        val setting = next(main, SettingActivity::class.java)
        setting.tap(R.id.btn_login_out)
        tapInDialog("确定")
        // MainActivity stays alive while the settings screen is open, so the resume is what makes
        // it read the stored user again. After logout it shows 去签到.
        mainController.pause().resume()
        assertEquals("去签到", main.text(R.id.tv_goto_sign))

        // Signs in as b through the login screen, which replaces the stored user.
        assertEquals("登录成功", passwordLogin("13800000911", "abc12345"))
        mainController.pause().resume()
        waitUntil { main.text(R.id.tv_goto_sign) == "已签到" }
        // The tap opens the MySign page with b's point account and sign date.
        main.tap(R.id.tv_goto_sign)
        val page = DCUniMPSDK.OPENED_PAGES.last()
        assertEquals("pages/MySign/MySign", page.page)
        // The params text is parsed as JSON, so the comparison does not depend on key order.
        assertEquals(json("integralaccno" to b.integralaccno!!, "signdate" to b.signdate!!),
            com.alibaba.fastjson.JSON.parseObject(page.params.substringAfter("params=")))
    }
}
