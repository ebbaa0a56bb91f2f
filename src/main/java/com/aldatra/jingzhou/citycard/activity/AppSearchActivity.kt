/*
 * Searches by the typed text with two backend queries sent together, one for service buttons and
 * one for news items, and shows each result in its own list. A search starts from the start text.
 * Each successful query that returns at least one item adds the searched text to a history of
 * keys. The history is read from key-value storage when the screen starts, shown as wrapping tags
 * that refill the search box when tapped, and cleared after a confirm dialog. Tapping a result
 * goes through ServiceProtocol, and service buttons first check login and certification.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import common.ui.widget.dialog.TipDialog
import common.util.text.StringUtil

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.adapter.LifeNewsAdapter
import com.aldatra.jingzhou.citycard.adapter.SearchHistoryAdapter
import com.aldatra.jingzhou.citycard.adapter.SearchTextAdapter
import com.aldatra.jingzhou.citycard.bean.AppSearchBean
import com.aldatra.jingzhou.citycard.bean.LifeNewsBean
import com.aldatra.jingzhou.citycard.bean.SearchKeyBean
import com.aldatra.jingzhou.citycard.databinding.ActivityAppSearchBinding
import com.aldatra.jingzhou.citycard.interface_.HomeService
import com.aldatra.jingzhou.citycard.interface_.LifeService
import com.aldatra.wenzhou_citycard.base.BaseActivity

import java.lang.reflect.Type
import java.util.ArrayList

// 搜索
class AppSearchActivity() : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityAppSearchBinding

    /**
     * Created in initView, not initData. initData calls setList on it, so initView must run first
     * or the lateinit access throws.
     */
    lateinit var historyAdapter: SearchHistoryAdapter
    lateinit var searchTextAdapter: SearchTextAdapter
    lateinit var lifeNewsAdapter: LifeNewsAdapter

    var from = "app"
    /**
     * In-memory copy of the stored history. Its keys list is what the history adapter shows, and
     * saveCacheKey and deleteLocalData both change it. It stays null until a stored bean is read
     * or saveCacheKey creates one.
     */
    var localSearchKeys: SearchKeyBean? = null
    override fun getLayoutId(): ViewGroup {
        binding = ActivityAppSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        binding.deleteIcon.setOnClickListener {
            deleteLocalData()
        }
        binding.searchStartText.setOnClickListener {
            // Blank input is ignored here, and search checks for it again.
            if (!StringUtil.isBlank(binding.searchEdit.text.toString())) {
                search(true)
            }
        }

        //服务
        binding.searchBtnsRecycler.setLayoutManager(LinearLayoutManager(this))
        searchTextAdapter = SearchTextAdapter()
        binding.searchBtnsRecycler.setAdapter(searchTextAdapter)
        searchTextAdapter.setEmptyView(R.layout.empty_search_view)
        searchTextAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val data = adapter.getItem(position) as AppSearchBean
                // Login is checked before certification, so a guest tapping a button that needs
                // both is sent to login first, with the cert flag passed along.
                if ("Y" == data.iflogin && !isLogin) {
                    gotoLogin(this@AppSearchActivity, data.skiptype, data.skipaddress, data.buttonname, "N", data.ifcert)
                    return
                }
                if ("Y" == data.ifcert && !SpUtils.isCert()) {
                    ServiceProtocol.showCertDialog(this@AppSearchActivity)
                    return
                }
                ServiceProtocol.startSkip(
                    this@AppSearchActivity,
                    data.skiptype, data.skipaddress, data.buttonname
                )
            }
        })
        // 生活资讯
        binding.searchNewsRecycler.setLayoutManager(LinearLayoutManager(this))
        lifeNewsAdapter = LifeNewsAdapter()
        binding.searchNewsRecycler.setAdapter(lifeNewsAdapter)
        lifeNewsAdapter.setEmptyView(R.layout.empty_search_view)
        lifeNewsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val data = adapter.getItem(position) as LifeNewsBean
                ServiceProtocol.startSkip(
                    this@AppSearchActivity,
                    data.skiptype, data.skipaddress, data.title
                )
            }
        })

        // If this yields null, the empty text stays visible and the history list is not filled.
        localSearchKeys = SpUtils.kv.decodeParcelable("local_search_key", SearchKeyBean::class.java)
        binding.emptyText.visibility = View.VISIBLE
        if (localSearchKeys != null) {
            // The empty text shows only when there are no keys. For example, three stored keys
            // hide it.
            if (localSearchKeys!!.keys.size > 0) binding.emptyText.visibility = View.GONE else binding.emptyText.visibility =
                View.VISIBLE
            historyAdapter.setList(localSearchKeys!!.keys)
        }
    }

    override fun initView() {
        binding.commonHead.tvTitle.text = "搜索"
        historyAdapter = SearchHistoryAdapter()
        // Tags wrap onto new rows instead of scrolling in one line.
        val layoutManager = FlexboxLayoutManager(this)
        binding.historyRecycler.setLayoutManager(layoutManager)
        binding.historyRecycler.setAdapter(historyAdapter)
        historyAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping a tag only fills the box; the user must start the search.
                val text = adapter.getItem(position) as String
                binding.searchEdit.setText(text)
            }
        })
    }

    /**
     * The first dialog listener cancels and the second confirms. Storage is removed first, then
     * the in-memory list is cleared so the tags disappear. If localSearchKeys is null, only
     * storage is touched.
     */
    fun deleteLocalData() {
        val dialog = TipDialog(this)
        dialog.setTitleText("温馨提示").setMessageText("确认要删除当前缓存的搜索内容么？").setMode(1)
        dialog.show()
        dialog.setButtonListeners({ dialog.dismiss() }) {
            dialog.dismiss()
            SpUtils.remove("local_search_key")
            if (localSearchKeys != null) {
                localSearchKeys!!.keys.clear()
                historyAdapter.setList(localSearchKeys!!.keys)
                binding.emptyText.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.getId()) {
            R.id.tv_search_start -> search(true)
            R.id.iv_delete -> {
                val dialog = TipDialog(this)
                dialog.setTitleText("温馨提示").setMessageText("确认要删除当前缓存的搜索内容么？").setMode(1)
                dialog.show()
                dialog.setButtonListeners({ dialog.dismiss() }) {
                    dialog.dismiss()
                    SpUtils.remove("local_search_key")
                    if (localSearchKeys != null) {
                        localSearchKeys!!.keys.clear()
                        historyAdapter.setList(localSearchKeys!!.keys)
                        binding.emptyText.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    var searchKey = "" // the text of the search last started

    /**
     * Both queries call this on success, so one search with hits in both runs it twice. For
     * example, searching "bus" with 2 buttons and 1 news item appends and stores "bus" on the
     * first call. The second call finds the match and skips the add and the store.
     */
    fun saveCacheKey() {
        if (localSearchKeys == null) {
            localSearchKeys = SearchKeyBean(ArrayList())
        }
        // Always true once the block above has run.
        if (localSearchKeys != null) {
            if (localSearchKeys!!.keys.size > 0) {
                var isSame = false
                // The comparison is exact and case-sensitive. New keys are appended at the end,
                // and the list has no size limit.
                for (key in localSearchKeys!!.keys) {
                    // The key is the text that was searched, even if the box was edited since.
                    if (searchKey == key) {
                        isSame = true
                    }
                }
                if (!isSame) {
                    localSearchKeys!!.keys.add(searchKey)
                    // Storage is written only when a key is added, so an unchanged list is not
                    // stored again.
                    SpUtils.put("local_search_key", localSearchKeys)
                }
            } else {
                localSearchKeys!!.keys.add(searchKey)
                SpUtils.put("local_search_key", localSearchKeys)
            }
            // Visibility is refreshed on each call, whichever branch added the key or not.
            if (localSearchKeys!!.keys.size > 0) {
                binding.emptyText.visibility = View.GONE
            } else {
                binding.emptyText.visibility = View.VISIBLE
            }
            historyAdapter.setList(localSearchKeys!!.keys)
        }
    }

    /**
     * isShow only decides whether loading is shown. Both queries call hideLoading in finish, so
     * the first to end hides it even while the other is still running.
     */
    fun search(isShow: Boolean) {
        // Blank input hides the results and sends no request. searchKey keeps its last value.
        if (StringUtil.isBlank(binding.searchEdit.text.toString())) {
            binding.searchContentLayout.visibility = View.GONE
            return
        }
        if (isShow) showLoading()
        // Taken before the requests so that saveCacheKey stores the text that was searched.
        searchKey = binding.searchEdit.text.toString()
        searchApp()
        searchNews()
    }

    fun searchApp() {
        netRequest {
            request {
                val body = JSONObject()
                // The body reads the box again, so it uses the current text when the request is
                // built.
                body.put("searchkey", binding.searchEdit.text.toString())
                body.put("appsystype", "00")
                RetrofitCreator.create(HomeService::class.java)
                    .appSearchBtn2(RetrofitCreator.reqData(body, "appops/search/getsearch/V1"))
            }
            success {
                // The array is null when the response or field is missing. The results layout is
                // shown even when nothing is found.
                val array = it?.getJSONArray("buttonlist")
                binding.searchContentLayout.visibility = View.VISIBLE
                val type: Type = object : TypeToken<List<AppSearchBean?>?>() {}.type
                val dataAppList = Gson().fromJson<List<AppSearchBean>>(array.toString(), type)
                searchTextAdapter.setList(dataAppList)
                // A key is saved only when the list has items, so searches with no hits never
                // reach the history.
                if (array != null && array.size > 0) saveCacheKey()
            }
            finish {
                hideLoading()
            }
        }
    }

    fun searchNews() {
        netRequest {
            request {
                val body = JSONObject()
                body.put("title", binding.searchEdit.text.toString())
                body.put("ifsearch", "Y") // 是否搜索
                RetrofitCreator.create(LifeService::class.java)
                    .queryNews(RetrofitCreator.reqData(body, "appops/appopsPageNews/queryNews/V1"))
            }
            success {
                val array = it?.getJSONArray("list")
                binding.searchContentLayout.visibility = View.VISIBLE
                // Only the news success hides the history. If only the app query succeeds, the
                // history stays visible below the results.
                binding.historyLayout.visibility = View.GONE
                val type: Type = object : TypeToken<List<LifeNewsBean?>?>() {}.type
                val list = Gson().fromJson<List<LifeNewsBean>>(array.toString(), type)
                lifeNewsAdapter.setList(list)
                if (array != null && array.size > 0) saveCacheKey()
            }
            finish {
                hideLoading()
            }
        }
    }


}
