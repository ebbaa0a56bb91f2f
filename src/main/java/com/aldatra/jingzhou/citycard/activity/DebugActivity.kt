/*
 * Developer-mode screen that lists two fixed shortcut buttons in a four-column grid. Tapping a
 * button opens its target through ServiceProtocol.startSkip. The close button turns off the stored
 * debug flag before finishing. initView creates the adapter that initData fills, so initView must
 * run first.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.adapter.HomeGroupBtnAdapter
import com.aldatra.jingzhou.citycard.bean.GroupBtnBean
import com.aldatra.jingzhou.citycard.databinding.ActivityDebugBinding
import com.aldatra.wenzhou_citycard.base.BaseActivity

class DebugActivity : BaseActivity() {
    lateinit var binding: ActivityDebugBinding
    lateinit var adapter: HomeGroupBtnAdapter
    var dataList = ArrayList<GroupBtnBean>()

    //获取布局id
    override fun getLayoutId(): ViewGroup {
        binding = ActivityDebugBinding.inflate(layoutInflater)
        return binding.root
    }

    //初始化数据
    override fun initData() {
        // Entries are built positionally, and the click handler reads only skiptype, skipaddress
        // and buttonname. The two entries differ only in their name and address.
        dataList.add(
            GroupBtnBean(
                "http://images.example/coupon/header_460838434244657152.png",
                "01",
                "好运购",
                "",
                "",
                "1",
                "https://shop.example:8446/h5/#/?jyauthcode=",
                "Y",
                "Y",
                "Y",
            )
        )
        dataList.add(
            GroupBtnBean(
                "http://images.example/coupon/header_460838434244657152.png",
                "01",
                "积分商城",
                "",
                "",
                "1",
                "https://shop.example:8446/h5/#/integral/index/index?jyauthcode=",
                "Y",
                "Y",
                "Y",
            )
        )
        // The lateinit adapter is set in initView; calling this before initView throws.
        adapter.setList(dataList)
    }

    //初始化视图
    override fun initView() {
        binding.commonHead.tvTitle.text = "开发模式"
        binding.recycleView.layoutManager = GridLayoutManager(this, 4)
        adapter = HomeGroupBtnAdapter()
        binding.recycleView.adapter = adapter
        binding.closeButton.setOnClickListener {
            SpUtils.put("is_app_debug", false)
            finish()
        }
        // The lambda's adapter parameter shadows the field. The item is cast to GroupBtnBean, and
        // "Y" is always passed as the last argument.
        adapter.setOnItemClickListener { adapter, _, position ->
            val clickBean = adapter.getItem(position) as GroupBtnBean
            ServiceProtocol.startSkip(
                this,
                clickBean.skiptype,
                clickBean.skipaddress,
                clickBean.buttonname,
                "Y"
            )
        }
    }

}
