/*
 * Shows a paged list of service points that can be filtered by area. initData loads the area
 * totals into totalAreaList and the first unfiltered page through loadService. Pull-to-refresh,
 * load-more and an area picked in the popup all call loadService too, and share pageNum,
 * isLoadMore and selectArea, so each caller must set those fields before the request. Tapping a
 * row opens NetServiceDetailsActivity with that row serialized to JSON.
 */
package com.aldatra.jingzhou.citycard.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import c.i.b.d.a_2
import c.m.a.a.a.l_2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.adapter.NetServiceAdapter
import com.aldatra.jingzhou.citycard.adapter.NetTotalAdapter
import com.aldatra.jingzhou.citycard.bean.NetServiceBean
import com.aldatra.jingzhou.citycard.bean.NetTotalBean
import com.aldatra.jingzhou.citycard.databinding.ActivityNetServiceBinding
import com.aldatra.jingzhou.citycard.interface_.HomeService
import com.aldatra.wenzhou_citycard.base.BaseActivity

/**
 * The refresh layout calls back into onRefresh and onLoadMore because this activity registers
 * itself as their listener in initView.
 */
class NetServiceActivity:BaseActivity(),OnRefreshLoadMoreListener {
    lateinit var binding:ActivityNetServiceBinding

    lateinit var netServiceAdapter:NetServiceAdapter

    /**
     * One-based page index, sent as the currpage field with ten records per page.
     */
    var pageNum=1
    /**
     * Chooses between appending and replacing the list when a page arrives. It is cleared either
     * in success or in finish, so it never outlives one request.
     */
    var isLoadMore=false
    /**
     * Stays empty until an area is picked. loadService sends an empty area for both "" and "全部",
     * so both mean no filter.
     */
    var selectArea=""
    var popupWindow:PopupWindow?=null

    /**
     * Holds the same rows as the adapter, kept in step by the same append and replace branches.
     */
    var netDataList=arrayListOf<NetServiceBean>()
    var totalAreaList=arrayListOf<NetTotalBean>()

    override fun initView() {
        binding.commonHead.tvTitle.text="服务网点"
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)

        netServiceAdapter= NetServiceAdapter()

        binding.recycleView.layoutManager=LinearLayoutManager(this)
        binding.recycleView.adapter=netServiceAdapter

        netServiceAdapter.setOnItemClickListener { adapter, view, position ->
            val intent=Intent(this,NetServiceDetailsActivity::class.java)
            val item = adapter.data[position]
            // The detail screen receives the whole bean as a JSON string under the "item" key.
            intent.putExtra("item",Gson().toJson(item))
            startActivity(intent)
        }

    }

    override fun initData() {
        // The first service page is requested with an empty area, so it covers all areas.
        loadArea()
        loadService("")
    }

    override fun getLayoutId(): ViewGroup {
        // binding is a lateinit field, so it must be assigned here before initView or any callback
        // reads it.
        binding=ActivityNetServiceBinding.inflate(layoutInflater)
        return binding.root
    }

    fun loadArea(){
        netRequest {
            request {
                val jsonObject = JSONObject()
                RetrofitCreator.create(HomeService::class.java).queryNetArea(RetrofitCreator.reqData(jsonObject))
            }

            success { it ->
                LogUtil.e("范围查询：","$it")
                val array = it?.getJSONArray("list")
                if(array!=null&& array.size>0){
                    // allnum is read only when the list is non-empty, so the "全部" row exists only
                    // if the server returned areas.
                    val allnum = it?.getString("allnum")
                    // Replaces the list object rather than adding to it, so each popup opened
                    // afterwards shows this result.
                    totalAreaList= Gson().fromJson(array.toString(),object : TypeToken<List<NetTotalBean>>() {}.type)
                    // leading "全部" (all) entry carrying the overall count
                    totalAreaList.add(0,NetTotalBean("全部",allnum))
                }
            }

        }
    }

    fun loadService(area:String){
        netRequest {
            request {
                val jsonObject = JSONObject()
                jsonObject["currpage"]=pageNum.toString()
                jsonObject["recnumperpage"]="10"
                // "全部" (all) is sent as an empty area filter
                if(area=="全部"){
                    jsonObject["area"]=""
                }else{
                    jsonObject["area"]=area
                }
                // The request body is wrapped by reqData together with the queryNetwork path
                // string.
                RetrofitCreator.create(HomeService::class.java).queryNetService(RetrofitCreator.reqData(jsonObject,"appops/appopsServiceNetwork/queryNetwork/V1"))
            }

            success { it ->
                LogUtil.e("网点地址",it.toString())
                val jsonArray = it?.getJSONArray("list")
                val totalpage = it?.getString("totalpage")
                // The page and the total are compared as strings. For example, page 3 with a
                // totalpage of "3" gives "3"=="3", and load-more is switched off.
                if(pageNum.toString()==totalpage){
                    binding.refreshLayout.setEnableLoadMore(false)
                }

                if(jsonArray!=null&&jsonArray.size>0){
                    val list = Gson().fromJson<List<NetServiceBean>>(jsonArray.toString(), object : TypeToken<List<NetServiceBean>>() {}.type)
                    // A load-more page is appended, and the flag is cleared here. A refresh or
                    // area change replaces both lists. A missing or empty list leaves the shown
                    // data unchanged and gives a load-more's page number back.
                    if(isLoadMore){
                        isLoadMore=false
                        netDataList.addAll(list)
                        netServiceAdapter.addData(list)
                    }else{
                        netDataList.clear()
                        netDataList.addAll(list)

                        netServiceAdapter.setList(list)
                    }
                }
            }

            finish {
                // A load-more still flagged here failed or came back empty: the next one asks for
                // the same page again.
                if (isLoadMore) {
                    isLoadMore = false
                    pageNum--
                }
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request. finish lowers it again if this page brings
        // no rows.
        pageNum ++
        isLoadMore=true
        loadService(selectArea)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        isLoadMore=false
        // A refresh goes back to page 1 and keeps the current area filter.
        pageNum = 1
        loadService(selectArea)
    }

    private fun initPopView(){
        // Calling this again while the popup is showing closes it. Otherwise a new popup is built
        // and shown under the header.
        if(popupWindow!=null && popupWindow!!.isShowing){
            popupWindow!!.dismiss()
        }else{
           showPopView()
            popupWindow?.showAsDropDown(binding.layoutHead, 0, 0, Gravity.BOTTOM)
            popupWindow!!.update()
        }
        // This dismiss listener is set on every call, whether the popup was just opened or just
        // dismissed.
        popupWindow?.setOnDismissListener {
            l_2.a(this, 1f)
        }
    }

    private fun showPopView(){
        val contentView = layoutInflater.inflate(R.layout.view_net_search_popview, null)
        // Each call builds a new popup, full width and as tall as its content. It is focusable so
        // that it takes touch input while open.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.argb(255, 255, 0, 0)))
        popupWindow?.isOutsideTouchable = false
        popupWindow?.isFocusable = true
        l_2.a(this, 0.6f)

        val recycleView=contentView.findViewById<RecyclerView>(R.id.recycle_view)
       val adapter= NetTotalAdapter()

        recycleView.layoutManager=LinearLayoutManager(this)
        recycleView.adapter=adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            val item=adapter.getItem(position) as NetTotalBean
            popupWindow?.dismiss()
            // The chosen area is kept so refresh and load-more reuse the same filter. Its list
            // starts again from page 1 and replaces the shown one.
            selectArea=item.area!!
            pageNum = 1
            isLoadMore = false
            loadService(selectArea)
        }

        // The adapter gets whatever totalAreaList holds at this moment, so the list is empty if
        // the area request has not returned yet.
        adapter.setList(totalAreaList)
    }

    fun showPhoneDialog(tel:String) {
        // The dialog offers a single entry, the "呼叫：" label followed by the number.
        val dialog = a_2(this, arrayOf("呼叫："+tel), binding.recycleView)
        dialog.t(false).show()
        dialog.u { parent, itemView, position, id ->
            when (position) {
                0 -> {
                    dialog.dismiss()
                    // ACTION_DIAL opens the dialer with the number already filled in, and the user
                    // still has to place the call.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:$tel")
                    startActivity(intent)
                }
            }
        }
    }

}
