// Stand-in for an obfuscated cache helper (c.m.a.a.a.o: f() instance, c = cache size text, a = clear), over stub.common.StubApp.
package c.m.a.a.a

import android.content.Context
import stub.common.StubApp

class o private constructor() {
    fun c(context: Context): String = StubApp.cacheSize(context)
    fun a(context: Context) = StubApp.clearCache(context)

    companion object {
        private val instance = o()
        @JvmStatic fun f(): o = instance
    }
}
