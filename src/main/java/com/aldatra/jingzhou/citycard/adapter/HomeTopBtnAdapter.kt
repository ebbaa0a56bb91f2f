/*
 * Binds each home top button: its title goes into tv_title, and ImageUtils.loadImage loads the
 * picture at picurl into the row's image view.
 */
package com.aldatra.jingzhou.citycard.adapter

import com.mobile.app.common.util.ImageUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.HomeBtnBean

/**
 * 首页顶部按钮
 */
class HomeTopBtnAdapter : BaseQuickAdapter<HomeBtnBean, BaseViewHolder>(R.layout.adapter_home_top_btn) {

    override fun convert(holder: BaseViewHolder, item: HomeBtnBean) {
        holder.setText(R.id.tv_title, item.title)
        ImageUtils.loadImage(holder.getView(R.id.iv_image), item.picurl)
    }
}
