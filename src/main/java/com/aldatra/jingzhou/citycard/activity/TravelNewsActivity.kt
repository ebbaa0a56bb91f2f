/*
 * Shows a paged list of travel news fetched from a remote service and opens an item's target when
 * it is tapped. getLayoutId has to run before anything else, because binding is lateinit and every
 * other method reads it. initView connects the list, the adapter and the refresh layout. initData
 * asks for the first page. onRefresh and onLoadMore set isLoadMore and currentPage before calling
 * queryNews. The request's callbacks read those two fields to decide whether to replace or append
 * rows, and to stop whichever refresh indicator is running.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.adapter.TraverNewsAdapter
import com.aldatra.jingzhou.citycard.bean.LifeNewsBean
import com.aldatra.jingzhou.citycard.databinding.ActivityTravelNewsBinding
import com.aldatra.jingzhou.citycard.interface_.LifeService
import com.aldatra.wenzhou_citycard.base.BaseActivity

/**
 * 出行资讯
 */
class TravelNewsActivity : BaseActivity(), OnItemClickListener, OnRefreshLoadMoreListener {
    lateinit var binding: ActivityTravelNewsBinding
    var newsAdapter: TraverNewsAdapter? = null
    /**
     * One-based page number sent as currpage; each page holds ten records.
     */
    var currentPage: Int = 1
    var newsList: ArrayList<LifeNewsBean> = ArrayList()
    /**
     * Tells the response callbacks whether the current request appends a page or replaces the
     * whole list.
     */
    var isLoadMore: Boolean = false

    override fun getLayoutId(): ViewGroup {
        binding = ActivityTravelNewsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        queryNews()
    }

    override fun initView() {
        binding.commonHead.tvTitle.text = "出行资讯"
        newsAdapter = TraverNewsAdapter()
        binding.lifeRecycle.layoutManager = LinearLayoutManager(this)
        binding.lifeRecycle.adapter = newsAdapter
        newsAdapter?.setOnItemClickListener(this)
        //设置刷新监听及空页面
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        // The empty view appears whenever the adapter holds no rows, for example after a refresh
        // that returns an empty list.
        newsAdapter?.setEmptyView(R.layout.empty_view)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.getItem(position) as LifeNewsBean
        //资讯跳转
        ServiceProtocol.startSkip(this@TravelNewsActivity, bean.skiptype, bean.skipaddress, bean.title)
    }

    /**
     * 加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        isLoadMore = true
        // The page moves forward before the request is sent; the error callback moves it back if
        // the request fails.
        currentPage += 1
        queryNews()
    }

    /**
     * 刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        isLoadMore = false
        // A refresh always starts over from the first page, whatever was loaded before.
        currentPage = 1
        queryNews()
    }

    /**
     * 新闻资讯列表
     */
    fun queryNews() {
        netRequest {
            request {
                val params = JSONObject()
                params["newstype"] = "06"
                params["recnumperpage"] = "10"
                // After two load-mores the request sends currpage "3".
                params["currpage"] = currentPage.toString()
                RetrofitCreator.create(LifeService::class.java)
                    .queryNews(RetrofitCreator.reqData(params, "appops/appopsPageNews/queryNews/V1"))
            }
            success {
                // A null body or a missing "list" field is handled like an empty page by the else
                // branch.
                val jsonArray = it?.getJSONArray("list")
                if (jsonArray != null && jsonArray.size > 0) {
                    val beanList: List<LifeNewsBean> =
                        Gson().fromJson(jsonArray.toString(), object : TypeToken<List<LifeNewsBean>>() {}.type)
                    if (isLoadMore) {
                        newsList.addAll(beanList)
                        binding.refreshLayout.finishLoadMore()
                    } else {
                        // The replaced list becomes the base that later load-mores append to.
                        newsList = beanList as ArrayList<LifeNewsBean>
                        binding.refreshLayout.finishRefresh()
                    }
                    newsAdapter?.setList(newsList)
                } else {
                    // An empty refresh clears the rows so the empty view shows, while an empty
                    // load-more keeps the rows already on screen.
                    if (!isLoadMore) {
                        newsList.clear()
                        newsAdapter?.setList(newsList)
                    }
                    // Both finishers are called because this branch cannot tell which indicator is
                    // running.
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.finishRefresh()
                }
            }
            error {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (isLoadMore) currentPage -= 1
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
            }
        }
    }
}
