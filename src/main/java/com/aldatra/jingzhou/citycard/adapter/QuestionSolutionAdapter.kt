/*
 * Fills each adapter_question_solution row with one UserQuestionBean, copying its question and
 * solution into two TextViews.
 */
package com.aldatra.jingzhou.citycard.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.UserQuestionBean

class QuestionSolutionAdapter : BaseQuickAdapter<UserQuestionBean, BaseViewHolder>(R.layout.adapter_question_solution) {

    override fun convert(holder: BaseViewHolder, item: UserQuestionBean) {
        val tv_question = holder.getView<TextView>(R.id.tv_question)
        val tv_solution = holder.getView<TextView>(R.id.tv_solution)
        // Both texts are overwritten on each bind, so a recycled row shows no leftover text.
        tv_question.text=item.question
        tv_solution.text=item.solution
    }
}
