/*
 * Binds payment method rows. The icon is picked by payType, then the method name, an enabled
 * status with its colour, and a default marker are set. layout_default is registered so taps on it
 * reach the child click listener.
 */
package com.aldatra.jingzhou.citycard.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.SignBean

/**
 * ******************************************
 * Des：支付方式适配器
 * ******************************************
 */
class PayModelAdapter : BaseQuickAdapter<SignBean, BaseViewHolder>(R.layout.adapter_pay_model) {

    override fun convert(holder: BaseViewHolder, item: SignBean) {
        val ivTitleIcon: ImageView = holder.getView(R.id.iv_title_image)
        // Codes "01" and anything unmatched share the same account icon, so an unknown payType
        // still shows an image.
        when (item.payType) {
            "01" -> {
                ivTitleIcon.setImageResource(R.mipmap.ic_qrcode_account)
            }
            "02" -> {
                ivTitleIcon.setImageResource(R.mipmap.icon_pay_wx)
            }
            "03" -> {
                ivTitleIcon.setImageResource(R.mipmap.icon_pay_ali)
            }
            "04" -> {
                ivTitleIcon.setImageResource(R.mipmap.ic_umspp_pay)
            }
            else -> {
                ivTitleIcon.setImageResource(R.mipmap.ic_qrcode_account)
            }
        }
        holder.setText(R.id.tv_title, item.payTypeName)

        //是否开通
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        // Only the exact value 1 counts as enabled. Any other value, including 0, shows the prompt
        // to enable it.
        if (item.enabled == 1) {
            tvStatus.text = "已开通"
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.teal_200))
        } else {
            tvStatus.text = "去开通"
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.text_color_66))
        }
        //是否选中默认
        val ivDefault = holder.getView<ImageView>(R.id.iv_default)
        // The default marker follows the same rule: only 1 shows the chosen icon.
        if (item.isDefault == 1) {
            ivDefault.setImageResource(R.mipmap.icon_choose)
        } else {
            ivDefault.setImageResource(R.mipmap.icon_unchoose)
        }
        // Taps on layout_default go to the child click listener, where the default method can be
        // changed.
        addChildClickViewIds(R.id.layout_default)
    }
}
