// Stand-in for a renamed uni-mp page opener (core.mobile.app.android.utils.MiniAppUtil.openPage), over stub.common.StubMiniApp.
package core.mobile.app.android.utils

import android.content.Context
import stub.common.StubMiniApp

object MiniAppUtil {
    @JvmStatic fun openPage(context: Context, pagePath: String?) = StubMiniApp.openPage(context, pagePath)
}
