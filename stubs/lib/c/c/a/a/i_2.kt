// Stand-in for an obfuscated app-context holder (c.c.a.a.i_2.b(), like blankj Utils.getApp()), over stub.common.StubApp.
package c.c.a.a

import android.content.Context
import stub.common.StubApp

object i_2 {
    @JvmStatic fun b(): Context = StubApp.context()
}
