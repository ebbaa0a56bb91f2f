// Stand-in for the app's missing log helper (com.lanvavik.whsmk_refactor.utils.LogUtil.e): writes to android.util.Log.
package com.lanvavik.whsmk_refactor.utils

import android.util.Log

object LogUtil {
    private const val TAG = "LogUtil"
    @JvmStatic fun e(msg: String?) { Log.e(TAG, msg ?: "null") }
    @JvmStatic fun e(tag: String?, msg: String?) { Log.e(tag ?: TAG, msg ?: "null") }
}
