// Stand-in for a renamed device helper: getAndroidId (com.app.util.common.ext.DeviceUtils), over stub.common.
package com.app.util.common.ext

import android.content.Context
import stub.common.StubApp

object DeviceUtils {
    @JvmStatic fun getAndroidId(context: Context?): String = StubApp.deviceId(context)
}
