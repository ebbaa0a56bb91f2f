// Stand-in for an obfuscated blankj LogUtils (j: debug log of its arguments): writes to android.util.Log.
package com.blankj.utilcode.util

import android.util.Log

object LogUtils {
    @JvmStatic fun j(vararg contents: Any?) { Log.d("LogUtils", contents.joinToString(" ") { it.toString() }) }
}
