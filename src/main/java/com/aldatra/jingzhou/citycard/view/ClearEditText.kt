package com.aldatra.jingzhou.citycard.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * An EditText with a clear icon at its end. The icon shows while the field has focus and holds
 * text; a tap on it empties the field. The view is its own focus listener, so subclasses override
 * onFocusChange (and call super) instead of setting another listener.
 */
open class ClearEditText : AppCompatEditText, View.OnFocusChangeListener {
    private var clearIcon: Drawable? = null
    private var focused = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // A drawableRight set in the layout is used as the icon; otherwise the platform's clear icon.
        val icon = compoundDrawables[2]
            ?: ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)
        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        clearIcon = icon
        onFocusChangeListener = this
        setClearIconVisible(false)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        focused = hasFocus
        setClearIconVisible(hasFocus && !text.isNullOrEmpty())
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Also called from the TextView constructor, before init has run; focused is false then.
        if (focused) {
            setClearIconVisible(!text.isNullOrEmpty())
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawables[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP) {
            val iconStart = width - totalPaddingRight
            if (event.x >= iconStart && event.x <= width - paddingRight) {
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun setClearIconVisible(visible: Boolean) {
        val drawables = compoundDrawables
        setCompoundDrawables(drawables[0], drawables[1], if (visible) clearIcon else null, drawables[3])
    }
}
