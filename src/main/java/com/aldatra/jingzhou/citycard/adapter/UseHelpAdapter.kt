/*
 * Binds UserQuestionBean items as collapsible help rows. The isSelect flag picks an up arrow with
 * the answer shown, or a down arrow with it hidden. Title and content receive question and
 * solution on every bind.
 */
package com.aldatra.jingzhou.citycard.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.UserQuestionBean

class UseHelpAdapter : BaseQuickAdapter<UserQuestionBean, BaseViewHolder>(R.layout.adapter_use_help) {

    override fun convert(holder: BaseViewHolder, item: UserQuestionBean) {
        val iv_arrow = holder.getView<ImageView>(R.id.iv_arrow)
        val tv_content = holder.getView<TextView>(R.id.tv_content)
        // Comparing with true sends both false and null to the collapsed branch. Each branch
        // resets arrow and visibility for recycled holders.
        if (item.isSelect == true){
            iv_arrow.setImageResource(R.mipmap.ic_arrow_up)
            tv_content.visibility=View.VISIBLE
        } else {
            iv_arrow.setImageResource(R.mipmap.ic_arrow_down)
            tv_content.visibility=View.GONE
        }
        holder.setText(R.id.tv_title, item.question)
        // The answer is set even while hidden, so it is already in place when the row is bound
        // expanded.
        holder.setText(R.id.tv_content, item.solution)
    }
}
