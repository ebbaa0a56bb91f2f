// Stand-in for a renamed device helper: getDeviceNo (com.module.app.base.utils.DeviceUtils), over stub.common.
package com.module.app.base.utils

import android.content.Context
import stub.common.StubApp

object DeviceUtils {
    @JvmStatic fun getDeviceNo(context: Context?): String = StubApp.deviceId(context)
}
