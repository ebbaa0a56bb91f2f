/*
 * Checks core app rules under Robolectric: the request envelope RetrofitCreator.reqData builds
 * around a stored user, a UserBean round trip through MMKV, how netRequest routes each kind of
 * answer to its callbacks or to the relogin dialog, and the digit grouping of FormatEditText. Each
 * test starts from an empty SpUtils.kv store and a cleared token-loss flag, so a user is present
 * only when the test stores one itself.
 */
package com.aldatra.jingzhou.citycard

import android.os.Looper
import android.text.Editable
import com.alibaba.fastjson.JSON
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.AboutUsActivity
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.view.FormatEditText
import com.aldatra.wenzhou_citycard.base.BaseActivity
import com.bsit.wftong.http.RetrofitCreator
import com.tencent.mmkv.MMKV
import common.mobile.android.app.util.CommonUtil
import common.mobile.android.app.util.CryptoCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ConnectException

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    /**
     * Member number, phone, nick, "N" and a device token are set and every other field is null;
     * the envelope test reads member number and token back, and the storage test compares the
     * whole object.
     */
    private val user = UserBean(
        "M001", null, null, null, null, null, null, null, null, null, null,
        "13800000001", "nick", "N", null, null, null, null, "token-1", null
    )

    @Before
    fun clear() {
        // Wipes the whole store so a user saved by an earlier test is not picked up here.
        SpUtils.kv.clearAll()
        // Reset because the flag is static on BaseActivity and outlives a single test; the
        // token-loss checks below expect no dialog to be marked as showing.
        BaseActivity.isShowingTokenLossDialog = false
    }

    @Test
    fun envelopeCarriesTheStoredMemberAndDecryptsBack() {
        SpUtils.setUser(user)
        // The assertions show reqData returns a JSON object whose plain fields carry channel id 05
        // and the stored member number and device token, while the payload is only present,
        // encrypted, in dataenc.
        val body = RetrofitCreator.reqData(TestSupport.json("mobilephone" to "13800000001"), "any/path")
        assertEquals("05", body.getString("chnlid"))
        assertEquals("M001", body.getString("memberno"))
        assertEquals("token-1", body.getString("devicetoken"))
        // Decrypting dataenc and parsing it must give back the phone, so the payload went through
        // encryption that CommonUtil.decrypt reverses.
        assertEquals("13800000001", JSON.parseObject(CommonUtil.decrypt(body.getString("dataenc"))).getString("mobilephone"))
    }

    @Test
    fun storedUserSurvivesANewStore() {
        SpUtils.setUser(user)
        // Reads through a fresh defaultMMKV handle under the key user_bean, so setUser must have
        // written the parcelable under that key; the comparison uses UserBean's equals.
        val again = MMKV.defaultMMKV().decodeParcelable("user_bean", UserBean::class.java)
        assertEquals(user, again)
    }

    @Test
    fun netRequestRoutesEachKindOfAnswer() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val seen = mutableListOf<String>()
        // Runs one netRequest on the activity with the given answer and records which callback
        // fired; idling the main looper lets the request and its callbacks finish before the next
        // call.
        fun call(answer: suspend () -> BaseResp?) = with(activity) {
            netRequest {
                request(answer)
                success { seen += "success ${it.getString("a")}" }
                errorWithErrorCode { message, code -> seen += "code $code $message" }
                error { seen += "error $it" }
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The data is encrypted with CryptoCore, so success seeing a = 1 shows the body was
        // decrypted and parsed before success runs.
        call { BaseResp("0000", "ok", CryptoCore.encryptData("{\"a\":\"1\"}")) }
        call { BaseResp("M705", "手机号或密码错误") }
        call { throw ConnectException("refused") }
        // A coded error reaches both errorWithErrorCode and error with the server message, while a
        // ConnectException reaches only error, with a generic network message.
        assertEquals(
            listOf("success 1", "code M705 手机号或密码错误", "error 手机号或密码错误", "error 服务器或者网络连接错误"),
            seen
        )
        SpUtils.setUser(user)
        call { BaseResp("H901", "登录已失效") }
        // H901 fires none of the three callbacks; it opens the relogin dialog instead.
        assertEquals(4, seen.size)
        val relogin = ShadowDialog.getLatestDialog()
        assertTrue(relogin.isShowing)
        relogin.onBackPressed() // closed with the back key, the next token loss asks again
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(relogin.isShowing)
        call { BaseResp("H902", "账号已失效") }
        // A different code, H902, shows the same dialog object again.
        assertTrue(relogin.isShowing)
    }

    @Test
    fun phoneFieldIsSpacedAsTypedAndStrippedAgain() {
        val field = FormatEditText(Robolectric.buildActivity(AboutUsActivity::class.java).setup().get())
        // With format type 0 the field groups digits as 3, 4 and 4: appending 13800000001 one key
        // at a time ends as 138 0000 0001, and originalText strips the spaces back out.
        field.setFormatType(0)
        "13800000001".forEach { field.append(it.toString()) }
        assertEquals("138 0000 0001", field.text.toString())
        assertEquals("13800000001", field.originalText)
    }
}
