// Stand-in for FlycoRoundView com.flyco.roundview.RoundTextView: a plain TextView (no rounded-background attributes).
package com.flyco.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class RoundTextView : TextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
