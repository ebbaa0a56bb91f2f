/*
 * Fills an auto-scrolling banner in which each page shows up to two titles taken from one
 * HomeBannerBroadcastBean. Tapping a title hands that entry's skip type, address and title to
 * ServiceProtocol.startSkip, using the context stored at construction.
 */
package com.aldatra.jingzhou.citycard.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.bean.HomeBannerBroadcastBean
import com.youth.banner.adapter.BannerAdapter

class AutoBroadcastBannerAdapter(context: Context, datas: List<HomeBannerBroadcastBean>?) : BannerAdapter<HomeBannerBroadcastBean?, AutoBroadcastBannerAdapter.BroadcastViewHolder>(datas) {
    var listDatas: List<HomeBannerBroadcastBean>? = datas
    /**
     * This context, not the parent view's, is the one handed to startSkip from the click handlers.
     */
    var mContext: Context = context

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BroadcastViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_home_broadcast, parent, false)
        // Replaces the inflated params so each page fills the banner in both directions.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BroadcastViewHolder(view)
    }

    override fun onBindView(holder: BroadcastViewHolder?, data: HomeBannerBroadcastBean?, position: Int, size: Int) {
        holder?.let {
            // Holders are reused, so both titles are cleared first; without this, a page whose
            // bean2 is null would keep showing the second title of an earlier page.
            holder.textTitle1.text = ""
            holder.textTitle2.text = ""
            if (data?.bean1 != null) holder.textTitle1.text = data.bean1?.title
            if (data?.bean2 != null) holder.textTitle2.text = data.bean2?.title
            // Listeners are reset on every bind so they capture this page's data; when the entry
            // is null, a tap does nothing.
            holder.textTitle1.setOnClickListener {
                if (data?.bean1 != null)
                    ServiceProtocol.startSkip(mContext, data.bean1!!.skiptype, data.bean1!!.skipaddress,data.bean1!!.title)
            }
            holder.textTitle2.setOnClickListener {
                if (data?.bean2 != null)
                    ServiceProtocol.startSkip(mContext, data.bean2!!.skiptype, data.bean2!!.skipaddress,data.bean2!!.title)
            }
        }

    }

    class BroadcastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textTitle1: TextView = itemView.findViewById(R.id.tv_title1)
        var textTitle2: TextView = itemView.findViewById(R.id.tv_title2)
    }
}
