// Stand-in for a renamed device helper: getDeviceId (common.util.DeviceUtil), over stub.common.
package common.util

import android.content.Context
import stub.common.StubApp

object DeviceUtil {
    @JvmStatic fun getDeviceId(context: Context?): String = StubApp.deviceId(context)
}
