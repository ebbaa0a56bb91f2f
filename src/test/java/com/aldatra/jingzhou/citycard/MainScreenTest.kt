/*
 * Exercises MainActivity and the screens around it against the test backend: tab and pager wiring
 * with double back to leave and the EventBus relogin event; the update dialog from offer through
 * download to installer intent; and netRequest on a HomeFragment when login is lost or the screen
 * closes. It also covers the second-start splash countdown, the GdtSplashManager path when no ad
 * shows, and the home tab filled from server data with its click routing. Waits on replies go
 * through TestSupport.waitUntil and run. Started screens are read from the Robolectric shadow's
 * started-intent queue, and each read takes one intent off it.
 */
package com.aldatra.jingzhou.citycard

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aldatra.jingzhou.citycard.TestSupport.run
import com.aldatra.jingzhou.citycard.TestSupport.waitUntil
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.LaunchActivity
import com.aldatra.jingzhou.citycard.activity.LoginActivity
import com.aldatra.jingzhou.citycard.activity.MainActivity
import com.aldatra.jingzhou.citycard.activity.NewsHtmlActivity
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.bean.JYAdHoldBeanList
import com.aldatra.jingzhou.citycard.bean.UpdateEntity
import com.aldatra.jingzhou.citycard.fragment.HomeFragment
import com.aldatra.wenzhou_citycard.base.BaseActivity
import gdt.splash.GdtSplashManager
import kotlinx.coroutines.awaitCancellation
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val backend = TestSupport.Backend()
    private val server get() = backend.server

    @Test
    fun tabsDriveThePagerAndBackTwiceLeaves() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.view_pager)
        // Three pages, and exactly one HomeFragment attached after setup.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().size)
        main.findViewById<View>(R.id.tab3).performClick()
        assertEquals(2, pager.currentItem)
        main.findViewById<View>(R.id.tab2).performClick()
        assertEquals(1, pager.currentItem)
        main.findViewById<View>(R.id.tab1).performClick()
        assertEquals(0, pager.currentItem)

        // The first back only toasts; a second one straight after finishes the activity.
        main.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)

        // Main is brought to the front and login opens
        while (shadowOf(main).nextStartedActivity != null) Unit
        // The queue was emptied just above, so only intents caused by the relogin event are
        // collected, and they must include MainActivity and LoginActivity.
        EventBus.getDefault().post(EventBusBean("tag_relogin_activity"))
        // generateSequence stops at the first null, draining the queue into a list.
        val started = generateSequence { shadowOf(main).nextStartedActivity?.component?.className }.toList()
        assertTrue(started.containsAll(listOf(MainActivity::class.java.name, LoginActivity::class.java.name)))
    }

    @Test
    fun newerVersionIsOfferedAndUpdateDownloadsThenStartsTheInstaller() {
        val app = RuntimeEnvironment.getApplication()
        // With the installed versionCode set to 0, the server's version is newer and the update
        // dialog opens on start.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.updateAppDialog?.isShowing == true }
        val dialog = main.updateAppDialog!!
        // The update text comes from the test backend's update entry.
        assertEquals("1. 新增乘车码服务\n2. 优化使用体验", dialog.binding.tvUpdateContent.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.ivCancel.visibility)

        dialog.binding.btnUpdate.performClick()
        // peek leaves the intent queued, so the next line can take it.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val installer = shadowOf(main).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertTrue(installer.data.toString().endsWith(".apk"))
        assertEquals("可点击关闭进入后台下载", ShadowToast.getTextOfLatestToast())

        // a forced update hides the close button
        main.checkUpdateResult(UpdateEntity("1.2M", "Y", "1", "00", "http://127.0.0.1/x.apk", "forced"))
        // The entry passed here is the forced kind, and the dialog already on screen hides its
        // close button.
        assertEquals(View.GONE, dialog.binding.ivCancel.visibility)
    }

    @Test
    fun closingTheUpdateDialogWhenTheDownloadIsDoneStillInstalls() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.updateAppDialog?.isShowing == true }
        val dialog = main.updateAppDialog!!.binding
        dialog.btnUpdate.performClick()
        // Eight-second wall-clock limit, because the download makes progress apart from the main
        // looper while this loop runs one looper task at a time.
        val end = System.currentTimeMillis() + 8000
        while (dialog.progressBar.progress < 100) { // up to the last progress, not the end of the download
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        // Closing once progress reaches 100 toasts the background-download message, and the
        // installer intent still follows.
        dialog.ivCancel.performClick()
        assertEquals("安装包已进入后台下载", ShadowToast.getTextOfLatestToast())
        waitUntil { shadowOf(main).peekNextStartedActivity()?.type == "application/vnd.android.package-archive" }
    }

    @Test
    fun aTabsRequestAsksToLogInAgainEachTimeAndEndsWithItsScreen() {
        // Reset because the static flag may have been left set by another test.
        BaseActivity.isShowingTokenLossDialog = false
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val seen = mutableListOf<String>()
        fun call(answer: suspend () -> BaseResp?) = with(home) {
            netRequest {
                request(answer)
                error { seen += "error $it" }
                finish { seen += "finish" }
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Token loss in a fragment's request skips error but still runs finish.
        call { BaseResp("H901", "登录已失效") }
        val relogin = ShadowDialog.getLatestDialog()
        assertTrue(relogin.isShowing)
        relogin.onBackPressed() // closed with the back key, the next token loss asks again
        shadowOf(Looper.getMainLooper()).idle()
        // After the back-key close, the next loss shows the same dialog again.
        call { BaseResp("H901", "登录已失效") }
        assertTrue(relogin.isShowing)
        assertEquals(listOf("finish", "finish"), seen)

        call { awaitCancellation() } // still waiting when the screen closes: no callback runs
        // Destroying the screen cancels the request that is still waiting, and seen keeps its two
        // entries, so finish is not run on cancel either.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("finish", "finish"), seen)
    }

    @Test
    fun splashOfTheSecondStartCountsDownToMainOnceOrNotAtAllWhenLeft() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Starting MainActivity once and waiting lets the app store limit_show_ad before any
        // splash is built.
        waitUntil { SpUtils.kv.decodeParcelable("limit_show_ad", JYAdHoldBeanList::class.java) != null }
        app.getSharedPreferences("wfsmk_cache_file", Context.MODE_PRIVATE).edit()
            .putBoolean("local_has_privacy", true).putBoolean("show_guide", true).commit()
        fun countingDown(): ActivityController<LaunchActivity> {
            val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
            // run advances 1500 ms, then the test waits for the countdown label to appear.
            run(1500)
            waitUntil { launch.get().findViewById<View>(R.id.tv_countdown).visibility == View.VISIBLE }
            return launch
        }
        fun opened(launch: ActivityController<LaunchActivity>) =
            generateSequence { shadowOf(launch.get()).nextStartedActivity?.component?.className }.toList()

        val launch = countingDown().get()
        assertTrue(launch.findViewById<TextView>(R.id.tv_countdown).text.toString().endsWith("秒|跳过"))
        assertTrue(shadowOf(launch).peekNextStartedActivity() == null)
        // 3100 ms later the countdown ends with one MainActivity start, and the splash finishes.
        run(3100)
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)
        assertTrue(launch.isFinishing)

        val away = countingDown()
        away.pause().stop().restart().resume() // back before the count-down ends: Main at once
        run(3100)
        // Exactly one MainActivity start: coming back opens Main at once, and the countdown does
        // not start it a second time.
        assertEquals(listOf(MainActivity::class.java.name), opened(away))

        val left = countingDown()
        left.get().onBackPressed()
        left.pause().stop().destroy()
        run(3100)
        // Backed out and destroyed, the splash opens nothing.
        assertEquals(emptyList<String>(), opened(left))
    }

    @Test
    fun gdtSplashWithoutAdOpensItsTarget() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no ad shown, the manager opens its target from the host after a delay and finishes
        // the host; 2100 ms covers that delay.
        GdtSplashManager.getInstance().setTarget(host, MainActivity::class.java).showSplash(FrameLayout(host), "pos")
        run(2100)
        assertEquals(MainActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertTrue(host.isFinishing)
    }

    @Test
    fun homeTabIsFilledFromTheServerAndRoutesClicks() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The home tab fills from several server replies that may land in any order, so the test
        // waits until news, both button grids, the broadcasts and both banners reach their counts.
        waitUntil {
            home.newsAdapter!!.data.size == 5 && home.binding.topBtnRecycle.adapter?.itemCount == 4 &&
                home.binding.homeBtnRecycle.adapter?.itemCount == 9 && home.broadcastList.size == 3 &&
                home.newHeadBannerList.size == 2 && home.newCenterBannerList.size == 2
        }
        assertEquals(View.VISIBLE, home.binding.layoutBroadcast.visibility)
        // Only news of type 06 is shown.
        assertTrue(home.newsAdapter!!.data.all { it.newstype == "06" })

        val banner = home.binding.youthBanner
        banner.stop()
        banner.setCurrentItem(1, false) // page 1 of the endless loop is the first head banner
        shadowOf(Looper.getMainLooper()).idle()
        // Banner pages live in the RecyclerView inside viewPager2, so the page view to click is
        // taken from there.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(NewsHtmlActivity::class.java.name, opened.component!!.className)
        // h001 is the id of the first head banner in the server's data.
        assertEquals("h001", opened.getStringExtra("id"))

        // the first group button needs login
        home.binding.homeBtnRecycle.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // With nobody logged in, the tap opens LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
