/*
 * Binds each PersonInfoCollectBean to one adapter_person_info_collect row. The isCollect flag
 * either shows the detail block with an up icon or hides it with a down icon. Every bind then
 * fills the title and three labelled texts.
 */
package com.aldatra.jingzhou.citycard.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.PersonInfoCollectBean

class PersonInfoCollectAdapter : BaseQuickAdapter<PersonInfoCollectBean, BaseViewHolder>(R.layout.adapter_person_info_collect) {

    override fun convert(holder: BaseViewHolder, item: PersonInfoCollectBean) {
        val layout_visible = holder.getView<LinearLayout>(R.id.layout_visible)
        val iv_draw = holder.getView<ImageView>(R.id.iv_draw)
        // Both branches set visibility and icon because holders are recycled. Without the reset, a
        // row could keep the expanded state of an earlier item.
        if (item.isCollect){
            layout_visible.visibility = View.VISIBLE
            iv_draw.setImageResource(R.mipmap.ic_up)
        } else{
            layout_visible.visibility = View.GONE
            iv_draw.setImageResource(R.mipmap.ic_down)
        }
        holder.setText(R.id.tv_title, item.title)
        // The prefixes are Chinese labels for purpose of use, usage scene and collection status,
        // joined directly to the field values.
        holder.setText(R.id.tv_use_purpose, "使用目的：" + item.usePurPose)
        holder.setText(R.id.tv_use_scene, "使用场景：" + item.useScene)
        holder.setText(R.id.tv_use_info, "收集情况：" + item.info)
    }
}
