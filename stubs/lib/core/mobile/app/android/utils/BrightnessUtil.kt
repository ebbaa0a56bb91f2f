// Stand-in for a renamed brightness helper: setBrightness, setAutoBrightness (window level) (core.mobile.app.android.utils.BrightnessUtil), over stub.common.
package core.mobile.app.android.utils

import android.app.Activity
import stub.common.StubApp

object BrightnessUtil {
    @JvmStatic fun setBrightness(activity: Activity, value: Int) = StubApp.setBrightness(activity, value)
    @JvmStatic fun setAutoBrightness(activity: Activity, auto: Boolean) = StubApp.setAutoBrightness(activity, auto)
}
