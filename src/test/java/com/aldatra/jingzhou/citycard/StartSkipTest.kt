package com.aldatra.jingzhou.citycard

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.activity.CommonWebActivity
import com.aldatra.jingzhou.citycard.activity.LoginActivity
import com.aldatra.jingzhou.citycard.activity.MoreActivity
import com.aldatra.jingzhou.citycard.activity.NetServiceActivity
import com.aldatra.jingzhou.citycard.activity.NewsHtmlActivity
import com.aldatra.jingzhou.citycard.activity.QrcodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartSkipTest {
    @get:Rule
    val backend = TestSupport.Backend()
    private val server get() = backend.server
    private lateinit var host: Activity

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun skip(type: String, address: String, title: String = ""): Intent {
        ServiceProtocol.startSkip(host, type, address, title)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun h5FormsOpenCommonWebOrLogin() {
        assertEquals(LoginActivity::class.java.name, skip("01", "https://h5.example/a?x=1@").component!!.className)

        val user = TestSupport.signedInMember(server, "13800000021")
        val silent = skip("01", "https://h5.example/a?x=1@", "活动")
        assertEquals(CommonWebActivity::class.java.name, silent.component!!.className)
        assertEquals("活动", silent.getStringExtra("title"))
        assertTrue(Regex("""https://h5\.example/a\?x=1&id=.+&timestamp=\d{14}""").matches(silent.getStringExtra("url")!!))

        val auth = skip("01", "https://h5.example/mall?jyauthcode=").getStringExtra("url")!!
        assertTrue(auth, Regex("""https://h5\.example/mall\?jyauthcode=[0-9a-fA-F]+""").matches(auth))
        assertEquals("https://h5.example/m?memberno=${user.memberno}&mobilephone=13800000021",
            skip("01", "https://h5.example/m?memberno=").getStringExtra("url"))
    }

    @Test
    fun commonWebShowsTitleSendsTelLinksOutAndCloses() {
        val web = Robolectric.buildActivity(CommonWebActivity::class.java,
            Intent(host, CommonWebActivity::class.java).putExtra("url", "https://h5.example/p").putExtra("title", "协议")).setup().get()
        assertEquals("协议", web.findViewById<TextView>(R.id.tv_title).text.toString())
        val webView = web.findViewById<WebView>(R.id.webView)
        assertEquals("https://h5.example/p", shadowOf(webView).lastLoadedUrl)

        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "tel:0100-5550100"))
        val dial = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:0100-5550100", dial.dataString)

        web.findViewById<View>(R.id.tv_right_title).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun localH5OpensNewsHtmlWithThePage() {
        val intent = skip("04", "h001", "办卡指南")
        assertEquals(NewsHtmlActivity::class.java.name, intent.component!!.className)
        assertEquals("h001", intent.getStringExtra("id"))

        val page = Robolectric.buildActivity(NewsHtmlActivity::class.java, intent).setup().get()
        TestSupport.waitUntil { page.findViewById<TextView>(R.id.tv_editor).text.toString() == "客服中心" }
        assertEquals("办卡指南", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("20240301", page.findViewById<TextView>(R.id.tv_date).text.toString())
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data.contains("服务网点"))
    }

    @Test
    fun localMethodsOpenTheirScreens() {
        assertEquals(QrcodeActivity::class.java.name, skip("05", "CloudCode").component!!.className)
        assertEquals(NetServiceActivity::class.java.name, skip("05", "ServiceNetwork").component!!.className)
        assertEquals(MoreActivity::class.java.name, skip("03", "MoreService").component!!.className)
    }
}
