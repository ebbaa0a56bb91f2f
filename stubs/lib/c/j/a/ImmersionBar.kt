// Stand-in for an obfuscated ImmersionBar (com.gyf.immersionbar as c.j.a): with/reset/statusBarDarkFont/statusBarColor/fitsSystemWindows/init, applied to the Window via stub.common.StubApp.statusBar.
package c.j.a

import android.app.Activity
import stub.common.StubApp

class ImmersionBar private constructor(private val activity: Activity) {
    private var darkFont = false
    private var colorRes = 0
    private var fits = false

    fun reset(): ImmersionBar = apply { darkFont = false; colorRes = 0; fits = false }
    fun statusBarDarkFont(dark: Boolean): ImmersionBar = apply { darkFont = dark }
    fun statusBarColor(colorRes: Int): ImmersionBar = apply { this.colorRes = colorRes }
    fun fitsSystemWindows(fits: Boolean): ImmersionBar = apply { this.fits = fits }
    fun init() = StubApp.statusBar(activity, colorRes, darkFont, fits)

    companion object {
        @JvmStatic fun with(activity: Activity, isOnly: Boolean): ImmersionBar = ImmersionBar(activity)
    }
}
