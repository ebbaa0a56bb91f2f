/*
 * Puts each AppSearchBean's buttonname into tv_title. The search test expects rows such as 乘车码 and
 * 公交查询 for the key 公交.
 */
package com.aldatra.jingzhou.citycard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.AppSearchBean

/**
 * 搜索结果中的服务按钮，只显示按钮名
 */
class SearchTextAdapter : BaseQuickAdapter<AppSearchBean, BaseViewHolder>(R.layout.adapter_search_text) {

    override fun convert(holder: BaseViewHolder, item: AppSearchBean) {
        holder.setText(R.id.tv_title, item.buttonname)
    }
}
