/*
 * Builds a tabbed news screen whose tabs come from a server list of news types, with one
 * NewsListFragment page per type. initData starts queryNewsType, which sends the request and, on
 * success, stores the raw JSON list in SpUtils before parsing it; on error it parses that stored
 * copy instead. Both paths drop types whose newstype is "99", record the first remaining type in
 * selectType and pass the list to initViewPagers. initViewPagers builds NewsPagerAdapter and links
 * the TabLayout to the ViewPager. binding is inflated in getLayoutId and must exist before any
 * other member touches it.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.LifeTypeBean
import com.aldatra.jingzhou.citycard.databinding.ActivityLifeNewsBinding
import com.aldatra.jingzhou.citycard.fragment.NewsListFragment
import com.aldatra.jingzhou.citycard.interface_.LifeService
import com.aldatra.wenzhou_citycard.base.BaseActivity
import common.text.TextChecks

class LifeNewsActivity : BaseActivity() {

    lateinit var  binding      : ActivityLifeNewsBinding
    /**
     * Replaced as a whole by each parse in queryNewsType, and it is the same list the pager
     * adapter reads from.
     */
    var                                      newsTypeList: ArrayList<LifeTypeBean> = ArrayList()
    lateinit var                             newsViewPagerAdapter: NewsPagerAdapter
    /**
     * Starts at "01" and keeps that value when the parsed list is empty after filtering.
     */
    var                                      selectType: String = "01"
    var                                      currentPage: Int = 1

    override fun getLayoutId(): ViewGroup {
        binding = ActivityLifeNewsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {

        queryNewsType()

    }

    override fun initView() {
        binding.commonHead.tvTitle.text = "公告资讯"
    }


    /**
     * Maps each position to one news type: the page is a NewsListFragment for its newstype and the
     * tab label is its newstypedesc. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible
     * page is resumed.
     */
    class NewsPagerAdapter (fm: FragmentManager, tabsDatas: List<LifeTypeBean>) :
            FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var tabsData: List<LifeTypeBean> = tabsDatas

        override fun getItem(position: Int): Fragment {
            // Throws if a type arrives with a null newstype.
            val newstype = tabsData.get(position).newstype!!
            return NewsListFragment.getInstance(newstype)
        }

        override fun getCount(): Int {
            return tabsData.size
        }

        override fun getItemId(position: Int): Long {
            return super.getItemId(position)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabsData[position].newstypedesc
        }

    }


    fun initViewPagers(tabsDatas: List<LifeTypeBean>) {
        newsViewPagerAdapter =  NewsPagerAdapter(supportFragmentManager, tabsDatas)
        binding.viewPager .setAdapter(newsViewPagerAdapter)
        // A limit equal to the tab count keeps every page alive, so a tab the user returns to is
        // not rebuilt.
        binding.viewPager.setOffscreenPageLimit(tabsDatas.size)
        // For example, 6 types give MODE_SCROLLABLE, while 5 or fewer share the width in
        // MODE_FIXED.
        if (tabsDatas.size > 5) {
            // 滑动模式
            binding.tablayout.setTabMode(TabLayout.MODE_SCROLLABLE)
        } else {
            // 固定模式
            binding.tablayout.setTabMode(TabLayout.MODE_FIXED)
        }
        // Must follow setAdapter, because the tabs are built from the adapter's page titles.
        binding.tablayout.setupWithViewPager(binding.viewPager)

    }

    fun queryNewsType() {

        netRequest {
            request {

                val jsonParam = JSONObject()
                jsonParam["grouptype"] = "01"

                val lifeService = RetrofitCreator.create(LifeService::class.java)
                val requestBody =
                        RetrofitCreator.reqData(jsonParam, "appops/appopsPageNews/queryType/V1")
                lifeService.queryNewsType(requestBody)
            }
            success { it ->
                val list = it?.getJSONArray("list")

                if (list != null && list.size > 0) {
                    // Stored before parsing, so the error branch has the last good list to fall
                    // back on.
                    SpUtils.put("life_news_type", list.toString())
                    val gson = Gson()
                    val typeToken = object : TypeToken<List<LifeTypeBean>>() {

                    }
                    val lifeTypeList: List<LifeTypeBean> = gson.fromJson(list.toString(), typeToken.type)
                    newsTypeList = lifeTypeList as ArrayList<LifeTypeBean>
                    // Only the in-memory list is filtered and the cached JSON still holds type
                    // "99", so the error branch has to remove it again.
                    newsTypeList.removeAll { "99" == it.newstype }
                    selectType = newsTypeList.firstOrNull()?.newstype ?: selectType
                    initViewPagers(newsTypeList)
                }
            }
            error {
                // fall back to the cached news types
                val localTypeData = SpUtils.getString("life_news_type", "")
                // With nothing cached, as on a first launch whose request fails, no adapter is set
                // and the screen shows only the title.
                if (!TextChecks.isBlank(localTypeData)) {
                    val gson = Gson()
                    val typeToken = object : TypeToken<List<LifeTypeBean>>() {

                    }
                    val lifeTypeList: List<LifeTypeBean> = gson.fromJson(localTypeData, typeToken.type)
                    newsTypeList = lifeTypeList as ArrayList<LifeTypeBean>
                    newsTypeList.removeAll { "99" == it.newstype }
                    selectType = newsTypeList.firstOrNull()?.newstype ?: selectType
                    initViewPagers(newsTypeList)
                }
            }
        }

    }
}
