/*
 * Binds each overview row's area and count to its two text views.
 */
package com.aldatra.jingzhou.citycard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.NetTotalBean

/**
 * 网点总览适配器
 */
class NetTotalAdapter : BaseQuickAdapter<NetTotalBean, BaseViewHolder>(R.layout.item_net_total_select) {

    override fun convert(holder: BaseViewHolder, item: NetTotalBean) {
        holder.setText(R.id.tv_area, item.area)
        holder.setText(R.id.tv_num, item.num)
    }
}
