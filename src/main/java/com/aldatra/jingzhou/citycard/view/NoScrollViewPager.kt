/*
 * A ViewPager whose swiping can be switched off: while the flag is false, both touch hooks return
 * false, so the pager neither intercepts touches from its children nor consumes touches itself.
 */
package com.aldatra.jingzhou.citycard.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {
    /**
     * Starts true, so the pager behaves like a plain ViewPager until setScrollAllowed(false) is
     * called.
     */
    private var isScrollAllowed = true

    /**
     * A null context throws here because of the !! assertion.
     */
    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (isScrollAllowed) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isScrollAllowed) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    /**
     * @param scrollAllowed 是否允许滑动
     */
    fun setScrollAllowed(scrollAllowed: Boolean) {
        isScrollAllowed = scrollAllowed
    }

    companion object {
        private const val TAG = "NoScrollViewPager"
    }
}
