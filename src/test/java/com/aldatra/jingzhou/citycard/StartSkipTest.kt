/*
 * Robolectric tests of ServiceProtocol.startSkip and of the web and page screens it opens: each
 * test fires startSkip from a bare host activity and reads the intent Robolectric recorded, then
 * sometimes builds that screen and drives it. The Backend rule starts a local backend before each
 * test and clears the app's stored member and cache, so a test is signed out until
 * TestSupport.signedInMember registers a phone and stores the member. Results that depend on the
 * backend arrive later, so those tests poll with TestSupport.waitUntil, which idles the main
 * looper between checks.
 */
package com.aldatra.jingzhou.citycard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartSkipTest {
    /**
     * JUnit runs before() and after() of this rule around every test, so each test gets a fresh
     * backend on its own port and empty app storage.
     */
    @get:Rule
    val backend = TestSupport.Backend()
    /**
     * A getter rather than a stored value, because Backend assigns its lateinit server only when
     * the rule's before() runs, after this class is constructed.
     */
    private val server get() = backend.server
    private lateinit var host: Activity

    @Before
    fun setUp() {
        // A plain Activity is the caller, so any started intent in its shadow came from startSkip
        // and not from screen code of the app.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * nextStartedActivity removes the intent from Robolectric's queue, so each call reads one new
     * start; if startSkip starts nothing, the result is null.
     */
    private fun skip(type: String, address: String, title: String = ""): Intent {
        ServiceProtocol.startSkip(host, type, address, title)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun h5FormsOpenCommonWebOrLogin() {
        // With storage cleared by the rule, no member is stored yet, so an "01" address leads to
        // the login screen instead of the page.
        assertEquals(LoginActivity::class.java.name, skip("01", "https://h5.example/a?x=1@").component!!.className)

        // Goes through auth code, SMS code, OTP, login, device token and member query on the
        // backend, then stores the member with SpUtils.setUser, as the app would.
        val user = TestSupport.signedInMember(server, "13800000021")
        val silent = skip("01", "https://h5.example/a?x=1@", "活动")
        assertEquals(CommonWebActivity::class.java.name, silent.component!!.className)
        assertEquals("活动", silent.getStringExtra("title"))
        assertTrue(Regex("""https://h5\.example/a\?x=1&id=.+&timestamp=\d{14}""").matches(silent.getStringExtra("url")!!))

        ServiceProtocol.startSkip(host, "01", "https://h5.example/mall?jyauthcode=")
        assertNull(shadowOf(host).peekNextStartedActivity()) // the main thread is not held while the code is asked for
        // Polls for up to 8 seconds by default, letting the main looper run so the asynchronous
        // reply can post the start.
        TestSupport.waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val auth = shadowOf(host).nextStartedActivity.getStringExtra("url")!!
        // The URL is passed as the assertion message so a mismatch shows what was built; the empty
        // jyauthcode value is filled with hex digits.
        assertTrue(auth, Regex("""https://h5\.example/mall\?jyauthcode=[0-9a-fA-F]+""").matches(auth))
        // An address ending in "memberno=" is completed at once from the stored member, with the
        // phone appended as mobilephone.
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

        // True means the client took over the tel: link instead of loading it, and it is passed on
        // as an ACTION_VIEW intent with the same URI.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "tel:0100-5550100"))
        val dial = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:0100-5550100", dial.dataString)

        web.findViewById<View>(R.id.tv_right_title).performClick()
        assertTrue(web.isFinishing)
    }

    /** A page's request for a device resource, as the web view hands it over. */
    class Asked(private val resource: String) : PermissionRequest() {
        /**
         * Stays null until the screen calls grant, so null means the page has not been given the
         * resource yet.
         */
        var granted: List<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse("https://h5.example")
        override fun getResources() = arrayOf(resource)
        override fun grant(resources: Array<out String>) { granted = resources.toList() }
        override fun deny() { denied = true }
    }

    @Test
    fun webPagesGetTheCameraAndProtectedMediaOnlyWithTheUsersConsent() {
        val web = Robolectric.buildActivity(CommonWebActivity::class.java,
            Intent(host, CommonWebActivity::class.java).putExtra("url", "https://h5.example/p")).setup().get()
        val chrome = shadowOf(web.findViewById<WebView>(R.id.webView)).webChromeClient
        val camera = Asked(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        chrome.onPermissionRequest(camera)
        assertNull(camera.granted) // the user is asked for the camera first

        val media = Asked(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)
        // Protected media is not granted at once; a dialog is shown, and only its "允许" button
        // grants exactly that one resource.
        chrome.onPermissionRequest(media)
        assertNull(media.granted)
        val buttons = ShadowDialog.getLatestDialog().window!!.decorView.touchables.filterIsInstance<TextView>()
        buttons.single { it.text == "允许" }.performClick()
        assertEquals(listOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID), media.granted)

        // a photo from the camera app, which answers with an empty intent
        shadowOf(web.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Once the app holds the CAMERA permission, a camera request is granted without asking.
        val again = Asked(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        chrome.onPermissionRequest(again)
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), again.granted)
        var files: Array<Uri>? = null
        // The callback keeps the Uris the chooser answers with; the WebView and chooser parameters
        // are passed as null here.
        chrome.onShowFileChooser(null, { files = it }, null)
        val chooser = shadowOf(web).nextStartedActivityForResult
        // The empty result intent carries no data, so the single .jpg Uri checked below must be
        // one the screen prepared before starting the chooser.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, Intent())
        assertTrue(files!!.single().toString().endsWith(".jpg"))
    }

    @Test
    fun localH5OpensNewsHtmlWithThePage() {
        // Type "04" passes the address on unchanged as the "id" extra, which the page screen uses
        // to fetch its content.
        val intent = skip("04", "h001", "办卡指南")
        assertEquals(NewsHtmlActivity::class.java.name, intent.component!!.className)
        assertEquals("h001", intent.getStringExtra("id"))

        val page = Robolectric.buildActivity(NewsHtmlActivity::class.java, intent).setup().get()
        // Editor, date and body come from the backend after the screen starts, so the test waits
        // until the editor text has arrived.
        TestSupport.waitUntil { page.findViewById<TextView>(R.id.tv_editor).text.toString() == "客服中心" }
        assertEquals("办卡指南", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("20240301", page.findViewById<TextView>(R.id.tv_date).text.toString())
        // The body is shown through loadDataWithBaseURL, so its HTML is found in the last loaded
        // data, not in a URL.
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data.contains("服务网点"))
    }

    @Test
    fun localMethodsOpenTheirScreens() {
        // Type "05" maps named local methods to screens: "CloudCode" to the QR code screen,
        // "ServiceNetwork" to the service network screen.
        assertEquals(QrcodeActivity::class.java.name, skip("05", "CloudCode").component!!.className)
        assertEquals(NetServiceActivity::class.java.name, skip("05", "ServiceNetwork").component!!.className)
        // Type "03" also opens a local screen by name.
        assertEquals(MoreActivity::class.java.name, skip("03", "MoreService").component!!.className)
    }
}
