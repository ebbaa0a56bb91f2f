/*
 * Binds LifeNewsBean news items to list rows. Each bind hides the image card when pic1url is
 * empty, or otherwise loads that URL into the card image. It then sets the title and passes
 * newsdate through StringUtil.formatDate. The adapter also holds readMsgList, which setReadMsgList
 * replaces.
 */
package com.aldatra.jingzhou.citycard.adapter

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import c.m.a.a.a.ImageLoader
import c.m.a.a.a.StringUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.LifeNewsBean

import java.util.ArrayList

class TraverNewsAdapter : BaseQuickAdapter<LifeNewsBean, BaseViewHolder>(R.layout.adapter_traver_news) {
    //阅读过的消息列表
    var readMsgList = arrayListOf<String?>()
    /*
   *阅读过的消息列表
   */
    fun setReadMsgList(list: List<String?>) {
        // The cast keeps the caller's list object itself, so it must be an ArrayList at runtime.
        // Later changes the caller makes to it show up here.
        readMsgList=list as ArrayList<String?>
    }
    override fun convert(holder: BaseViewHolder, item: LifeNewsBean) {
        val card_view = holder.getView<CardView>(R.id.card_view)
        val iv_card_image = holder.getView<ImageView>(R.id.iv_card_image)
        if (StringUtil.isEmpty(item.pic1url))
            // GONE removes the card's space, so rows without a picture collapse. Setting VISIBLE
            // in the other branch undoes this for recycled holders.
            card_view.visibility = View.GONE
        else {
            card_view.visibility = View.VISIBLE
            ImageLoader.load(iv_card_image, item.pic1url)
        }
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_time, StringUtil.formatDate(item.newsdate, "yyyyMMdd", "yyyy-MM-dd"))

    }
}
