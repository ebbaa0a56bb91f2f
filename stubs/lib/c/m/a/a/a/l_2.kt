// Stand-in for an obfuscated window helper: a = window alpha (c.m.a.a.a.l_2), over stub.common.
package c.m.a.a.a

import android.app.Activity
import stub.common.StubApp

object l_2 {
    @JvmStatic fun a(activity: Activity, alpha: Float) = StubApp.windowAlpha(activity, alpha)
}
