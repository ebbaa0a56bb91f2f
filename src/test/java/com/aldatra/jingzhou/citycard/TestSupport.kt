package com.aldatra.jingzhou.citycard

import android.content.Context
import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.bsit.wftong.http.RetrofitCreator
import com.google.gson.Gson
import com.mobile.android.app.utils.StringUtils
import encrypt.android.app.base.CipherUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.Duration

/** Shared steps of the tests: the backend replacement, waiting for replies, a signed-in member. */
object TestSupport {

    /** The backend replacement for one test: started (with [startBackend]) before it, stopped after. */
    class Backend : ExternalResource() {
        lateinit var server: BackendServer
            private set

        override fun before() {
            server = startBackend()
        }

        override fun after() {
            server.stop()
        }
    }

    /** Starts the backend replacement, points the app at it and clears what the app stored. */
    fun startBackend(): BackendServer {
        val server = BackendServer.start(0)
        System.setProperty(RetrofitCreator.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        SpUtils.kv.clearAll()
        RuntimeEnvironment.getApplication().getSharedPreferences("wfsmk_cache_file", Context.MODE_PRIVATE)
            .edit().clear().commit()
        return server
    }

    /** Lets the main looper run, with the clock, until [done] holds or the time is up. */
    fun waitUntil(timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("condition not reached in $timeoutMs ms")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Lets the app run for [ms] of its clock. */
    fun run(ms: Long) {
        var left = ms
        while (left > 0) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            left -= 50
        }
    }

    /** The last SMS code the backend sent to [phone]. */
    fun smsCode(server: BackendServer, phone: String): String =
        server.drainLog().last { it.startsWith("SMS $phone: ") }.substringAfter(": ")

    /** Registers [phone] with [password] on the backend and stores the member as the app does. */
    fun signedInMember(server: BackendServer, phone: String, password: String = "abc12345"): UserBean = runBlocking {
        val login = RetrofitCreator.create(LoginService::class.java)
        val authcode = data(login.getAuthCode(RetrofitCreator.reqData(json("mobilephone" to phone, "smstemplate" to "00"))))
            .getString("authcode")
        val otp = data(login.getOtp(RetrofitCreator.reqData(json("otptype" to "01"))))
        val memberno = data(login.login(RetrofitCreator.reqData(json(
            "mobilephone" to phone, "logintype" to "01", "operationsence" to "02", "deviceno" to "test-device",
            "authcode" to authcode, "verifycode" to smsCode(server, phone), "otpcode" to otp.getString("otpcode"),
            "loginpasswd" to CipherUtils.encrypt(StringUtils.toBytes(otp.getString("otp")), StringUtils.toBytes(StringUtils.SM3Encode(password)))
        )))).getString("memberno")
        val token = data(login.getDeviceToken(RetrofitCreator.reqData(json("memberno" to memberno, "deviceno" to "test-device"))))
            .getString("devicetoken")
        val info = data(login.queryMemberInfo(RetrofitCreator.reqData(json("memberno" to memberno, "querytype" to "00"))))
        val user = Gson().fromJson(info.toJSONString(), UserBean::class.java)
        user.devicetoken = token
        SpUtils.setUser(user)
        user
    }

    fun json(vararg pairs: Pair<String, String>) = JSONObject().apply { pairs.forEach { put(it.first, it.second) } }

    private fun data(resp: com.aldatra.jingzhou.citycard.base.BaseResp?): JSONObject {
        assertEquals(resp?.resultdesc, "0000", resp?.result)
        return resp!!.getData(resp.dataenc!!)
    }
}
