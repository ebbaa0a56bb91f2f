/*
 * Shows one service point's details: initData parses the NetServiceBean JSON passed in the "item"
 * extra with Gson and copies five of its fields into the bound text views, while initView only
 * sets the header title.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.ViewGroup

import com.google.gson.Gson
import com.aldatra.jingzhou.citycard.bean.NetServiceBean
import com.aldatra.jingzhou.citycard.databinding.ActivityNetServiceDetailsBinding
import com.aldatra.wenzhou_citycard.base.BaseActivity

/**
 * 网点详情，网点由 "item" 中的 NetServiceBean JSON 给出
 */
class NetServiceDetailsActivity : BaseActivity() {
    lateinit var binding: ActivityNetServiceDetailsBinding

    override fun getLayoutId(): ViewGroup {
        // initView and initData both read the lateinit binding, so they depend on this having run
        // first.
        binding = ActivityNetServiceDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.commonHead.tvTitle.text = "网点详情"
    }

    override fun initData() {
        // The extra holds the JSON text of a whole NetServiceBean, which the list screen sends
        // when a point is tapped.
        val item = Gson().fromJson(intent.getStringExtra("item"), NetServiceBean::class.java)
        binding.tvName.text = item.networkname
        binding.tvAddress.text = item.networkaddr
        binding.tvPhone.text = item.networktel
        binding.tvTime.text = item.networktime
        binding.tvScreen.text = item.screendesc
    }
}
