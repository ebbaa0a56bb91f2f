// Stand-in for a renamed screen helper: getScreenWidth, dp2px (com.dmcbig.mediapicker.utils.ScreenUtils), over stub.common.
package com.dmcbig.mediapicker.utils

import android.content.Context
import stub.common.StubApp

object ScreenUtils {
    @JvmStatic fun getScreenWidth(context: Context?): Int = StubApp.screenWidth(context)
    @JvmStatic fun dp2px(context: Context?, dp: Float): Int = StubApp.dp2px(context, dp)
}
