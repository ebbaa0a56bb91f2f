// Stand-in for a renamed app helper: versionCode, installApk (common.mobile.app.base.util.AppUtils), over stub.common.
package common.mobile.app.base.util

import android.content.Context
import java.io.File
import stub.common.StubApp

object AppUtils {
    @JvmStatic fun versionCode(context: Context?): Int = StubApp.versionCode(context)
    @JvmStatic fun installApk(context: Context, file: File?) = StubApp.installApk(context, file)
}
