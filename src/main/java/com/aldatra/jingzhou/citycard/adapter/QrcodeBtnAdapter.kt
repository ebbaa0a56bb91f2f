/*
 * Binds a function button row. The title is shown as text, the icon is a drawable looked up by
 * resource id through the adapter's context, and the divider is hidden only when isHideLine is
 * true.
 */
package com.aldatra.jingzhou.citycard.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.QrcodeBtnBean

/**
 * 功能按钮适配器（乘车码页面、服务页面）
 */
class QrcodeBtnAdapter : BaseQuickAdapter<QrcodeBtnBean, BaseViewHolder>(R.layout.adapter_qrcode_btn) {

    override fun convert(holder: BaseViewHolder, item: QrcodeBtnBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setImageDrawable(R.id.iv_image, ContextCompat.getDrawable(context, item.iconDrawable))
        // A null isHideLine shows the divider, like false.
        holder.setGone(R.id.view_line, item.isHideLine == true)
    }
}
