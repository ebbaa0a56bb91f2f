/*
 * Drives the content screens end to end under Robolectric against the backend from
 * TestSupport.Backend: travel and life news, app search with its history, the service network list
 * and its details, and the more-services grid with editing. The helpers tap list rows after idling
 * the main looper, read the next started activity, point the base URL at the backend or at a dead
 * port, and collect a dialog's buttons. Load-more failures are tested by cutting the server,
 * waiting for the refresh layout to settle, then restoring it and loading again.
 */
package com.aldatra.jingzhou.citycard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.aldatra.jingzhou.citycard.TestSupport.run
import com.aldatra.jingzhou.citycard.TestSupport.waitUntil
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.AppSearchActivity
import com.aldatra.jingzhou.citycard.activity.LifeNewsActivity
import com.aldatra.jingzhou.citycard.activity.LoginActivity
import com.aldatra.jingzhou.citycard.activity.MainActivity
import com.aldatra.jingzhou.citycard.activity.MoreActivity
import com.aldatra.jingzhou.citycard.activity.NetServiceActivity
import com.aldatra.jingzhou.citycard.activity.NetServiceDetailsActivity
import com.aldatra.jingzhou.citycard.activity.NewsHtmlActivity
import com.aldatra.jingzhou.citycard.activity.TravelNewsActivity
import com.aldatra.jingzhou.citycard.bean.GroupBtnBean
import com.aldatra.jingzhou.citycard.bean.HomeGroupBtnBean
import com.aldatra.jingzhou.citycard.bean.NetTotalBean
import com.aldatra.jingzhou.citycard.bean.SearchKeyBean
import com.aldatra.jingzhou.citycard.fragment.HomeFragment
import com.aldatra.jingzhou.citycard.fragment.NewsListFragment
import com.bsit.wftong.http.RetrofitCreator
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ContentScreensTest {
    /**
     * Each test gets its own backend from this rule.
     */
    @get:Rule
    val backend = TestSupport.Backend()
    /**
     * A getter, so the server is read from the rule each time it is used rather than captured at
     * construction.
     */
    private val server get() = backend.server

    private fun tap(list: RecyclerView, n: Int) {
        // Idling first lets the RecyclerView lay out, so the holder for row n exists; if the row
        // is not laid out, the !! fails.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(n)!!.itemView.performClick()
    }

    /** Points the app at the backend replacement, or at a port where nothing answers. */
    private fun reach(on: Boolean) = System.setProperty(RetrofitCreator.BASE_URL_PROPERTY,
        if (on) "http://127.0.0.1:${server.port()}/" else "http://127.0.0.1:1/")

    /**
     * This consumes the next started activity from the shadow and returns its class name; it fails
     * when nothing was started.
     */
    private fun started(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    /**
     * Walks the view tree depth first, so buttons come in layout order; the history test relies on
     * this to take the last one as confirm.
     */
    private fun buttons(v: View): List<Button> = when (v) {
        is Button -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun travelNewsLoadsTheNextPageBelowTheFirst() {
        // setup() runs create, start and resume, so the first page request has already been sent.
        val travel = Robolectric.buildActivity(TravelNewsActivity::class.java).setup().get()
        val news = travel.newsAdapter!!
        waitUntil { news.data.size == 10 }
        assertTrue(news.data.all { it.newstype == "06" })
        // Tapping a travel item opens NewsHtmlActivity, passing the item's skipaddress as its "id"
        // extra.
        tap(travel.binding.lifeRecycle, 0)
        val opened = shadowOf(travel).nextStartedActivity
        assertEquals(NewsHtmlActivity::class.java.name, opened.component!!.className)
        assertEquals(news.data[0].skipaddress, opened.getStringExtra("id"))

        val firstPage = news.data.map { it.id }
        reach(false) // a failed load-more ends its spinner, and the next one asks for the same page
        // autoLoadMore returns true when it starts a load-more; this one goes to the dead port.
        assertTrue(travel.binding.refreshLayout.autoLoadMore())
        waitUntil { travel.binding.refreshLayout.state == RefreshState.None }
        reach(true)
        assertTrue(travel.binding.refreshLayout.autoLoadMore())
        waitUntil { news.data.size == 12 }
        // Exactly n018 and n019 follow the first ten, so the retry asked for the page that had
        // failed rather than skipping past it.
        assertEquals(firstPage + listOf("n018", "n019"), news.data.map { it.id })
    }

    @Test
    fun lifeNewsHasATabPerServerTypeAndFallsBackToTheCachedTypes() {
        val life = Robolectric.buildActivity(LifeNewsActivity::class.java).setup().get()
        // Four server types give three tabs, because the one typed "99" gets none.
        waitUntil { life.binding.tablayout.tabCount == 3 }
        assertEquals(listOf("通知公告", "便民资讯", "出行资讯"), (0 until 3).map { life.binding.tablayout.getTabAt(it)!!.text.toString() })
        assertEquals(4, JSON.parseArray(SpUtils.getString("life_news_type")).size) // kept as sent, "99" too
        // Each tab's NewsListFragment carries its type in selectType; this picks the tab for type
        // 01.
        val tab = life.supportFragmentManager.fragments.filterIsInstance<NewsListFragment>().single { it.selectType == "01" }
        waitUntil { tab.newsAdapter!!.data.size == 4 }
        assertTrue(tab.newsAdapter!!.data.all { it.newstype == "01" })

        // no server: the cached types still give the tabs, "99" left out again
        reach(false)
        // The server is unreachable for this instance, so its three tabs can only come from the
        // stored life_news_type list.
        val offline = Robolectric.buildActivity(LifeNewsActivity::class.java).setup().get()
        waitUntil { offline.binding.tablayout.tabCount == 3 }

        // cached types that are all "99" give no tab, and the screen stays
        SpUtils.put("life_news_type", """[{"newstype":"99","newstypedesc":"其他"}]""")
        val none = Robolectric.buildActivity(LifeNewsActivity::class.java).setup().get()
        // With no tabs there is nothing to wait for in the tab layout, so the test waits for the
        // pager adapter and then checks the count.
        waitUntil { none.binding.viewPager.adapter != null }
        assertEquals(0, none.binding.tablayout.tabCount)
    }

    @Test
    fun searchFindsButtonsAndNewsKeepsTheKeyAndRoutesTaps() {
        val search = Robolectric.buildActivity(AppSearchActivity::class.java).setup().get()
        search.binding.searchEdit.setText("公交")
        // One tap starts both queries, buttons and news, so the wait below covers both answers.
        search.binding.searchStartText.performClick()
        waitUntil { search.searchTextAdapter.data.isNotEmpty() && search.lifeNewsAdapter.data.isNotEmpty() }
        assertEquals(listOf("乘车码", "公交查询"), search.searchTextAdapter.data.map { it.buttonname })
        assertTrue(search.lifeNewsAdapter.data.all { it.title!!.contains("公交") })
        // A search that found results stores its key in local_search_key.
        assertEquals(listOf("公交"), SpUtils.getParcelable<SearchKeyBean>("local_search_key")!!.keys)

        tap(search.binding.searchBtnsRecycler, 0) // 乘车码 needs a signed-in member
        assertEquals(LoginActivity::class.java.name, started(search))
        tap(search.binding.searchNewsRecycler, 0)
        assertEquals(NewsHtmlActivity::class.java.name, started(search))
    }

    @Test
    fun historyChipFillsTheBoxFruitlessSearchIsNotKeptAndTheBinClearsAfterConfirm() {
        // One stored key gives one chip, so the empty text must be hidden.
        SpUtils.put("local_search_key", SearchKeyBean(arrayListOf("网点")))
        val search = Robolectric.buildActivity(AppSearchActivity::class.java).setup().get()
        assertEquals(View.GONE, search.binding.emptyText.visibility)
        // Tapping a chip only copies its key into the search box; it does not start a search here.
        tap(search.binding.historyRecycler, 0)
        assertEquals("网点", search.binding.searchEdit.text.toString())

        search.binding.searchEdit.setText("无此内容")
        search.binding.searchStartText.performClick()
        // The history area hides once a search runs, even one that finds nothing.
        waitUntil { search.binding.historyLayout.visibility == View.GONE }
        // run(300) lets pending work go ahead, so a late save of the fruitless key would show in
        // the check below.
        run(300)
        assertEquals(listOf("网点"), SpUtils.getParcelable<SearchKeyBean>("local_search_key")!!.keys)

        search.binding.deleteIcon.performClick()
        // The last button of the confirm dialog is taken as the confirm action; after it the
        // stored keys are gone and the list is empty.
        buttons(ShadowDialog.getLatestDialog().window!!.decorView).last().performClick()
        assertNull(SpUtils.getParcelable<SearchKeyBean>("local_search_key"))
        assertEquals(0, search.historyAdapter.data.size)
        assertEquals(View.VISIBLE, search.binding.emptyText.visibility)
    }

    @Test
    fun serviceNetworkPagesToTheEndAndOpensAPointsDetails() {
        val net = Robolectric.buildActivity(NetServiceActivity::class.java).setup().get()
        // The point list and the area totals come from separate answers, so the wait covers both.
        // The totals have four entries, and the first is 全部 with 12.
        waitUntil { net.netServiceAdapter.data.size == 10 && net.totalAreaList.size == 4 }
        assertEquals(NetTotalBean("全部", "12"), net.totalAreaList[0])
        tap(net.binding.recycleView, 0)
        val intent = shadowOf(net).nextStartedActivity
        assertEquals(NetServiceDetailsActivity::class.java.name, intent.component!!.className)
        val point = net.netServiceAdapter.data[0]
        // The details screen is built from the very intent the tap started, so its "item" extra is
        // what the list screen sent.
        val details = Robolectric.buildActivity(NetServiceDetailsActivity::class.java, intent).setup().get()
        // All five text fields match the tapped point, which checks the JSON round trip through
        // the extra.
        assertEquals(
            listOf(point.networkname, point.networkaddr, point.networktel, point.networktime, point.screendesc),
            with(details.binding) { listOf(tvName, tvAddress, tvPhone, tvTime, tvScreen).map { it.text.toString() } }
        )

        reach(false) // a failed load-more: the next one asks for the same page
        // This load-more hits the dead port and fails.
        assertTrue(net.binding.refreshLayout.autoLoadMore())
        waitUntil { net.binding.refreshLayout.state == RefreshState.None }
        reach(true)
        assertTrue(net.binding.refreshLayout.autoLoadMore())
        // Ten plus the last two make twelve. Waiting for state None as well makes sure this
        // load-more has finished before the next one is tried.
        waitUntil { net.netServiceAdapter.data.size == 12 && net.binding.refreshLayout.state == RefreshState.None }
        assertFalse(net.binding.refreshLayout.autoLoadMore()) // the last page turned load-more off
    }

    @Test
    fun moreServicesRouteTapsAndAStoredButtonSetWins() {
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        // With nothing stored, the grid starts from the server's twelve buttons.
        waitUntil { more.defaultAdapter.data.size == 12 }
        tap(more.binding.defaultRecycleView, 0) // 乘车码: login first
        assertEquals(LoginActivity::class.java.name, started(more))
        tap(more.binding.defaultRecycleView, 1) // 网点查询
        assertEquals(NetServiceActivity::class.java.name, started(more))

        // A stored group holding one 网点查询 button, saved under local_home_default_btns, should
        // replace the server's set.
        val mine = GroupBtnBean(null, "05", "网点查询", "b002", "00", "1", "ServiceNetwork", "N", "N", "N")
        SpUtils.put("local_home_default_btns", HomeGroupBtnBean("g02", "1", "全部服务", arrayListOf(mine)))
        val stored = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        waitUntil { stored.defaultAdapter.data.isNotEmpty() }
        // run(300) leaves time for a server answer to arrive; the data must still be just the
        // stored button.
        run(300)
        assertEquals(listOf(mine), stored.defaultAdapter.data)
    }

    @Test
    fun editedMoreServicesAreSavedForTheHomeGridAndCancelBringsTheListBack() {
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        waitUntil { more.defaultAdapter.data.size == 12 }
        // A copy, because the adapter's list changes during editing.
        val served = more.defaultAdapter.data.toList()
        fun removeFirst() {
            shadowOf(Looper.getMainLooper()).idle()
            // The first row's layout_edit control removes that button while in edit mode.
            more.binding.defaultRecycleView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layout_edit).performClick()
        }

        more.binding.tvEdit.performClick()
        assertEquals(View.GONE, more.binding.tvEdit.visibility)
        assertEquals(View.VISIBLE, more.binding.layoutEditStatus.visibility)
        removeFirst()
        assertEquals(11, more.defaultAdapter.data.size)
        // Cancel restores the list as it was before editing and shows the edit entry again.
        more.binding.tvCancel.performClick()
        assertEquals(served, more.defaultAdapter.data)
        assertEquals(View.VISIBLE, more.binding.tvEdit.visibility)

        more.binding.tvEdit.performClick()
        removeFirst()
        removeFirst()
        // Save ends edit mode and stores the list without its first two buttons.
        more.binding.tvSave.performClick()
        assertEquals(View.GONE, more.binding.layoutEditStatus.visibility)
        // This reads the store directly rather than through SpUtils.getParcelable.
        assertEquals(served.drop(2), SpUtils.kv.decodeParcelable("local_home_default_btns", HomeGroupBtnBean::class.java)!!.buttonlist)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The home grid shows the ten remaining buttons, so an edit saved on the more screen
        // carries over to MainActivity's HomeFragment.
        waitUntil { home.binding.homeBtnRecycle.adapter?.itemCount == 10 }
        assertEquals(served.drop(2), home.homeGroupBtnAdapter.data)
    }
}
