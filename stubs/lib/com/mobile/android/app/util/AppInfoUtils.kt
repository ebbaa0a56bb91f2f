// Stand-in for a renamed app-info helper: getVersionName (com.mobile.android.app.util.AppInfoUtils), over stub.common.
package com.mobile.android.app.util

import android.content.Context
import stub.common.StubApp

object AppInfoUtils {
    @JvmStatic fun getVersionName(context: Context?): String = StubApp.versionName(context)
}
