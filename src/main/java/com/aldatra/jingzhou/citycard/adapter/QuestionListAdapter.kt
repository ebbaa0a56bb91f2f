/*
 * Puts each UserQuestionBean's question text into tv_question, with one text view per row.
 */
package com.aldatra.jingzhou.citycard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.UserQuestionBean

/**
 * 常见问题列表适配器，只显示问题
 */
class QuestionListAdapter : BaseQuickAdapter<UserQuestionBean, BaseViewHolder>(R.layout.view_question_text) {

    override fun convert(holder: BaseViewHolder, item: UserQuestionBean) {
        holder.setText(R.id.tv_question, item.question)
    }
}
