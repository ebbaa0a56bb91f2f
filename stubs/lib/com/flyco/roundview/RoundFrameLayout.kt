// Stand-in for FlycoRoundView com.flyco.roundview.RoundFrameLayout: a plain FrameLayout (no rounded-background attributes).
package com.flyco.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class RoundFrameLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
