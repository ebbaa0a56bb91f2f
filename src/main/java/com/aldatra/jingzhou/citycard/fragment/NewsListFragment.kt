/*
 * Shows one category of news as a paged, pull-to-refresh list and opens an item's target when it
 * is tapped. The category arrives as the "type" argument set by getInstance and is read in
 * initView, so initView must run before queryNews sends its first request. Refresh and load-more
 * both lead into queryNews, and isLoadMore and currentPage tell the success handler whether to
 * replace or extend newsList. The adapter always receives the whole accumulated newsList, and both
 * branches of the success handler close the refresh layout's pending animation.
 */
package com.aldatra.jingzhou.citycard.fragment

import android.os.Bundle
import android.view.LayoutInflater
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
import com.aldatra.jingzhou.citycard.adapter.LifeNewsAdapter
import com.aldatra.jingzhou.citycard.base.BaseFragment
import com.aldatra.jingzhou.citycard.bean.LifeNewsBean
import com.aldatra.jingzhou.citycard.databinding.FragmentNewsListBinding
import com.aldatra.jingzhou.citycard.interface_.LifeService

class NewsListFragment :BaseFragment(), OnItemClickListener, OnRefreshLoadMoreListener {

    var newsAdapter:LifeNewsAdapter ? = null
    lateinit var binding:FragmentNewsListBinding
    /**
     * Category code sent as "newstype"; it stays null until initView reads the argument.
     */
    var selectType:String ?= null
    /**
     * One-based page number: a refresh resets it to 1 and each load-more adds one, so after two
     * load-mores the request carries "3".
     */
    var currentPage:Int = 1
    var newsList:ArrayList<LifeNewsBean> = ArrayList()
    /**
     * Tells the success handler whether results are appended or replace the list.
     */
    var isLoadMore = false


    companion object {
        fun getInstance(type: String): NewsListFragment {
            val fragment = NewsListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun initData() {
        queryNews()
    }
    override fun initView() {
        arguments?.let {
            selectType = it.getString("type")
        }
       newsAdapter = LifeNewsAdapter()
        binding.lifeRecycle.layoutManager = LinearLayoutManager(requireContext())
        binding.lifeRecycle.adapter = newsAdapter
        newsAdapter?.setOnItemClickListener(this)
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        // The empty view appears whenever the adapter's list is empty, for example after a refresh
        // that returns no rows.
        newsAdapter?.setEmptyView(R.layout.empty_view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View ? {
        binding = FragmentNewsListBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val lifeNewsBean = adapter.getItem(position) as LifeNewsBean
        // requireContext throws when the fragment is not attached, so in that case the tap is
        // ignored.
        if (isAdded){
            ServiceProtocol.startSkip(requireContext(),lifeNewsBean.skiptype,lifeNewsBean.skipaddress,lifeNewsBean.title)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        isLoadMore = true
        // Incremented before the request so that queryNews sends the next page number.
        currentPage++
        queryNews()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        isLoadMore = false
        currentPage = 1
        queryNews()
    }

    fun queryNews(){
        netRequest(this) {
            request {
                val jObject = JSONObject()
                jObject["newstype"] = selectType
                // Both the page size and the page number are sent as strings.
                jObject["recnumperpage"] = "10"
                jObject["currpage"] = currentPage.toString()
                val lifeService = RetrofitCreator.create(LifeService::class.java)
                lifeService.queryNews(
                    RetrofitCreator.reqData(jObject, "appops/appopsPageNews/queryNews/V1")
                )
            }
            success {
                // A null response, or a missing or empty "list", takes the else branch.
                val jsonArray = it?.getJSONArray("list")
                if (jsonArray != null && jsonArray.size > 0) {
                    val listType = object : TypeToken<List<LifeNewsBean>>() {}.type
                    val mResultList = Gson().fromJson<List<LifeNewsBean>>(jsonArray.toString(),listType)
                    if (isLoadMore){
                        newsList.addAll(mResultList)
                        binding.refreshLayout.finishLoadMore()
                    }
                    else{
                        // A refresh replaces the list entirely instead of merging it with earlier
                        // pages.
                        newsList = mResultList as ArrayList<LifeNewsBean>
                        binding.refreshLayout.finishRefresh()
                    }
                    newsAdapter?.setList(newsList)
                }else{
                    // On refresh with no results, show the empty state
                    if (!isLoadMore){
                        newsList.clear()
                        newsAdapter?.setList(newsList)
                    }
                    // Both finish calls run because this branch serves both refresh and load-more.
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.finishRefresh()
                }
            }
        }
    }

}
