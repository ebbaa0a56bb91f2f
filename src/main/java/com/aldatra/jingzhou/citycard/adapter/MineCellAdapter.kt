/*
 * Binds a cell on the mine page with its title and drawable icon, and shows a subtitle only on the
 * cell whose title matches the hotline text.
 */
package com.aldatra.jingzhou.citycard.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.CellBtnBean

/**
 * 我的页面分割线布局按钮适配器
 */
class MineCellAdapter : BaseQuickAdapter<CellBtnBean, BaseViewHolder>(R.layout.adapter_mine_cell) {

    override fun convert(holder: BaseViewHolder, item: CellBtnBean) {
        holder.setText(R.id.iv_title, item.title)
        holder.setImageDrawable(R.id.iv_image, ContextCompat.getDrawable(context, item.iconDrawable))
        if ("客服热线" == item.title) {
            holder.setText(R.id.tv_subtitle, "0000-1234567")
        } else {
            // Clearing the subtitle stops a recycled holder from keeping the hotline number.
            holder.setText(R.id.tv_subtitle, "")
        }
    }
}
