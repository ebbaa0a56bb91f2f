// Stand-in for an obfuscated in-house uni-mp page opener (c.m.a.a.a.t.d(context, page)), over stub.common.StubMiniApp.
package c.m.a.a.a

import android.content.Context
import stub.common.StubMiniApp

object t {
    @JvmStatic fun d(context: Context, pagePath: String?) = StubMiniApp.openPage(context, pagePath)
}
