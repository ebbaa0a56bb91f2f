/*
 * Binds each service point's name and address, and registers ll_all so taps on it reach the
 * adapter's child click listener.
 */
package com.aldatra.jingzhou.citycard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.NetServiceBean

/**
 * 网点列表适配器
 */
class NetServiceAdapter : BaseQuickAdapter<NetServiceBean, BaseViewHolder>(R.layout.adapter_net_service) {

    override fun convert(holder: BaseViewHolder, item: NetServiceBean) {
        holder.setText(R.id.tv_name, item.networkname)
        holder.setText(R.id.tv_address, item.networkaddr)
        addChildClickViewIds(R.id.ll_all)
    }
}
