/*
 * Binds news rows: each row gets a title, an optional picture card, and a date reformatted from
 * yyyyMMdd to yyyy-MM-dd by StringUtils.formatDate. readMsgList is held by the adapter and
 * replaced through setReadMsgList.
 */
package com.aldatra.jingzhou.citycard.adapter

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.mobile.app.common.util.ImageUtils
import com.mobile.app.common.util.StringUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.LifeNewsBean

/**
 * 生活资讯适配器
 */
class LifeNewsAdapter : BaseQuickAdapter<LifeNewsBean, BaseViewHolder>(R.layout.adapter_life_news) {

    var readMsgList: ArrayList<String> = ArrayList()

    override fun convert(holder: BaseViewHolder, item: LifeNewsBean) {
        val cardView = holder.getView<CardView>(R.id.card_view)
        val ivImage = holder.getView<ImageView>(R.id.iv_card_image)

        // With no picture URL the card is set to GONE so it takes no space. The VISIBLE branch is
        // needed because holders are recycled.
        if (StringUtils.isEmpty(item.pic1url)) {
            cardView.visibility = View.GONE
        } else {
            cardView.visibility = View.VISIBLE
            ImageUtils.loadImage(ivImage, item.pic1url) //动态设置加载图片
        }

        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_time, StringUtils.formatDate(item.newsdate, "yyyyMMdd", "yyyy-MM-dd"))
    }

    fun setReadMsgList(list  : List<String>){
        // The list passed in must really be an ArrayList, or this cast throws.
        readMsgList = list as ArrayList<String>
    }
}
