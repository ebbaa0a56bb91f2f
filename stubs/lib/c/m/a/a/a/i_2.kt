// Stand-in for an obfuscated app-info helper: b = version name (c.m.a.a.a.i_2), over stub.common.
package c.m.a.a.a

import android.content.Context
import stub.common.StubApp

object i_2 {
    @JvmStatic fun b(context: Context?): String = StubApp.versionName(context)
}
