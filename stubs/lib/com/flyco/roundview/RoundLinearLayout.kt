// Stand-in for FlycoRoundView com.flyco.roundview.RoundLinearLayout: a plain LinearLayout (no rounded-background attributes).
package com.flyco.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class RoundLinearLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
