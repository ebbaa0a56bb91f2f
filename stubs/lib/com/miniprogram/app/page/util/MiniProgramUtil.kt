// Stand-in for the app's uni-mp page opener (in-house helper): same as c.m.a.a.a.t.d.
package com.miniprogram.app.page.util

import android.content.Context
import c.m.a.a.a.t

object MiniProgramUtil {
    @JvmStatic
    fun openPage(context: Context, pagePath: String?) = t.d(context, pagePath)
}
