/*
 * Fills each history chip with one stored search key; the items are the plain strings, not beans.
 */
package com.aldatra.jingzhou.citycard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R

/**
 * 搜索历史标签
 */
class SearchHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_only_text) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_title, item)
    }
}
