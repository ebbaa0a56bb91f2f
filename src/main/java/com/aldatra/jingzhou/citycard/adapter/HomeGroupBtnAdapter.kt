/*
 * Binds the home group buttons, each with a title and an icon. In edit mode it adds a delete badge
 * to every button except those whose skipaddress contains "MoreService". setEditStatus only sets
 * the flag, so rows change only when they are bound again.
 */
package com.aldatra.jingzhou.citycard.adapter

import android.view.View
import android.widget.FrameLayout

import com.mobile.app.common.util.ImageUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.GroupBtnBean

/**
 * 首页分组按钮
 */
class HomeGroupBtnAdapter : BaseQuickAdapter<GroupBtnBean, BaseViewHolder>(R.layout.adapter_home_group_btn) {

    var isEditing: Boolean = false

    fun setEditStatus(isEdit: Boolean) {
        isEditing = isEdit
    }

    override fun convert(holder: BaseViewHolder, item: GroupBtnBean) {
        holder.setText(R.id.tv_title, item.buttonname)
        ImageUtils.loadImage(holder.getView(R.id.iv_image), item.buttonicon)
        val layoutEdit = holder.getView<FrameLayout>(R.id.layout_edit)
        if (isEditing) {
            // In edit mode skipaddress must not be null here, since it is dereferenced with !!.
            if (!item.skipaddress!!.contains("MoreService")) {
                layoutEdit.visibility = View.VISIBLE
                holder.setImageResource(R.id.iv_edit, R.mipmap.icon_delete)
            } else {
                layoutEdit.visibility = View.GONE
            }
            // Taps on the badge area go to the adapter's child click listener, not to the item
            // click listener.
            addChildClickViewIds(R.id.layout_edit)
        } else {
            // The badge is hidden again because a recycled holder may still show it from edit
            // mode.
            layoutEdit.visibility = View.GONE
        }
    }
}
