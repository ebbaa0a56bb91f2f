// Stand-in for a renamed status-bar helper (ImmersionBar style: with(Activity).darkFont(Boolean).init()), over stub.common.StubApp.statusBar.
package lib.statusbar.core

import android.app.Activity
import stub.common.StubApp

class StatusBarHelper private constructor(private val activity: Activity) {
    private var darkFont = false

    fun darkFont(dark: Boolean): StatusBarHelper = apply { darkFont = dark }
    fun init() = StubApp.statusBar(activity, 0, darkFont, false)

    companion object {
        @JvmStatic fun with(activity: Activity): StatusBarHelper = StatusBarHelper(activity)
    }
}
