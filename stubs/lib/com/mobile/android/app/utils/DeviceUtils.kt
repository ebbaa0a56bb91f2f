// Stand-in for a renamed device helper: deviceId (com.mobile.android.app.utils.DeviceUtils), over stub.common.
package com.mobile.android.app.utils

import android.content.Context
import stub.common.StubApp

object DeviceUtils {
    @JvmStatic fun deviceId(context: Context?): String = StubApp.deviceId(context)
}
