// Stand-in for BRVAH 3.x com.chad.library.adapter.base.listener.OnItemChildClickListener (position excludes header views).
package com.chad.library.adapter.base.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

fun interface OnItemChildClickListener {
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
