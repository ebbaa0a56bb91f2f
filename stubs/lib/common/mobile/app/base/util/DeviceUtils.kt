// Stand-in for a renamed device helper: getDeviceNo (common.mobile.app.base.util.DeviceUtils), over stub.common.
package common.mobile.app.base.util

import android.content.Context
import stub.common.StubApp

object DeviceUtils {
    @JvmStatic fun getDeviceNo(context: Context?): String = StubApp.deviceId(context)
}
