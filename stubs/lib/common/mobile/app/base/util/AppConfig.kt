// Stand-in for a renamed app-config helper (common.mobile.app.base.util.AppConfig: wgtPath, cacheDir(), downloadWgt), over stub.common.
package common.mobile.app.base.util

import android.content.Context
import stub.common.StubApp
import stub.common.StubMiniApp

object AppConfig {
    @JvmStatic
    var wgtPath: String
        get() = StubMiniApp.wgtPath
        set(value) { StubMiniApp.wgtPath = value }

    /** The app's cache folder, ending in a separator. */
    @JvmStatic fun cacheDir(): String = StubApp.cacheDirPath(null)

    @JvmStatic fun downloadWgt(url: String?, context: Context) = StubMiniApp.downloadWgt(url, context)
}
