/*
 * Converts between dp and pixels using the display's density factor, and rounds the result to the
 * nearest integer.
 */
package com.aldatra.jingzhou.citycard.Utils

import android.content.Context

class DensityUtil {
    companion object {

        public fun dp2px(context: Context, dpValue: Float): Int {
            val scale: Float = context.getResources().getDisplayMetrics().density
            // Adding 0.5 before toInt rounds the value, so 10 dp at density 2.75 gives 28.0, which
            // becomes 28 px.
            return (dpValue * scale + 0.5f).toInt()
        }

        public fun px2dp(context: Context, pxValue: Float): Int {
            val scale: Float = context.getResources().getDisplayMetrics().density
            return (pxValue / scale + 0.5f).toInt()
        }

    }
}
