/*
 * Extends ClearEditText to show text grouped by spaces. setFormatType fills separatorPositions;
 * onTextChanged strips all spaces, reinserts one at each listed index inside the text, and writes
 * the result back with the cursor moved by the number of spaces gained. getOriginalText strips the
 * spaces again for callers. Focus changes are also passed on to an optional outside listener.
 */
package com.aldatra.jingzhou.citycard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public class FormatEditText extends ClearEditText {
    /**
     * Indices are applied in list order to the growing string, so each counts the spaces already
     * inserted before it.
     */
    public List<Integer> separatorPositions;

    public FormatEditText(Context context) {
        super(context);
    }

    public String getOriginalText() {
        return getText().toString().replace(" ", "");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // Runs after the parent's handling; null until setOnFocusChangeOutListener is called.
        if (focusChangeOutListener != null) {
            focusChangeOutListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Deletions (lengthAfter 0) and an unset format skip reformatting, so backspace can remove
        // a space freely.
        if (text == null || text.length() == 0 || separatorPositions == null || lengthAfter <= 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(text.toString().replace(" ", ""));
        for (int position : separatorPositions) {
            if (stringBuilder.length() > position) {
                stringBuilder.insert(position, ' ');//在指定位置添加空白符
            }
        }
        //判断如果发生变化，则更新文本
        if (!text.toString().equals(stringBuilder.toString())) {
            int index = start + lengthAfter;
            // Typing 4 after 123 with type 0: start 3, lengthAfter 1, rebuilt 123 4 is one longer,
            // so index 5 puts the cursor at the end.
            int sub = stringBuilder.length() - text.length();
            index = index + sub;
            // setText re-enters this method, but the second pass rebuilds the same string and
            // stops at the equality check.
            setText(stringBuilder);
            // Clamps the cursor into 0..length, since the computed index can fall outside after
            // spaces move.
            if (index >= getText().toString().length()) {
                setSelection(getText().toString().length());
            } else if (index <= 0) {
                setSelection(0);
            } else {
                setSelection(index);
            }
        }
    }

    /**
     * A formatType other than 0 to 3 leaves the list empty, so typing then only removes spaces.
     */
    public void setFormatType(int formatType) {
        if (separatorPositions == null) {
            separatorPositions = new LinkedList<>();
        } else {
            separatorPositions.clear();
        }
        switch (formatType) {
            case 0:
                // Type 0 turns 12345678901 into 123 4567 8901.
                separatorPositions.add(3);
                separatorPositions.add(8);
                break;
            case 1:
                separatorPositions.add(3);
                break;
            case 2:
                separatorPositions.add(4);
                separatorPositions.add(9);
                separatorPositions.add(14);
                separatorPositions.add(19);
                separatorPositions.add(24);
                break;
            case 3:
                separatorPositions.add(6);
                separatorPositions.add(15);
                break;
        }
    }

    public FocusChangeListener focusChangeOutListener;

    public void setOnFocusChangeOutListener(FocusChangeListener listener) {
        focusChangeOutListener = listener;
    }

    public interface FocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    public FormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
