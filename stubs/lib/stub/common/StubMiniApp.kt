// Shared implementation behind the uni-mp helper stand-ins (c.m.a.a.a.t, MiniAppUtil, AppConfig): opens pages and installs a downloaded wgt through the DCUniMPSDK host.
package stub.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.aldatra.jingzhou.citycard.JieApplication
import io.dcloud.feature.sdk.DCUniMPSDK
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.TimeUnit

object StubMiniApp {
    /** The mini-program whose pages the app opens and whose wgt it updates (MainActivity checks its version). */
    const val APP_ID = "__UNI__9CB03F5"

    /** Path of the last downloaded wgt ("" when none or after the mini-program was closed). */
    @Volatile
    var wgtPath: String = ""

    /** Opens [pagePath] (a page path, optionally with "?query") of the app's mini-program. */
    @JvmStatic
    fun openPage(context: Context, pagePath: String?) {
        JieApplication.setiUniMP(DCUniMPSDK.getInstance().openUniMP(context, APP_ID, pagePath))
    }

    /** Downloads a wgt off the main thread, then hands it to the host to install (on the main thread). */
    @JvmStatic
    fun downloadWgt(url: String?, context: Context) {
        if (url.isNullOrEmpty()) return
        val dir = File(StubApp.cacheDirPath(context), "wgt")
        dir.mkdirs()
        val file = File(dir, "$APP_ID.wgt")
        Thread {
            val ok = try {
                val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build()
                client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                    val body = resp.body
                    if (resp.isSuccessful && body != null) {
                        file.outputStream().use { out -> body.byteStream().copyTo(out) }
                        true
                    } else false
                }
            } catch (e: Exception) {
                false
            }
            if (ok) Handler(Looper.getMainLooper()).post {
                wgtPath = file.absolutePath
                DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(APP_ID, file.absolutePath, null)
            }
        }.apply { isDaemon = true }.start()
    }
}
