/*
 * Follows the start-up path under Robolectric: the launcher activity resolved from the manifest,
 * the privacy screen, the guide pager and then MainActivity. Each screen must write its flag into
 * the wfsmk_cache_file preferences before starting the next. The second test starts the splash
 * with privacy already accepted and shows that backing out before its delay ends leaves nothing
 * started.
 */
package com.aldatra.jingzhou.citycard

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.aldatra.jingzhou.citycard.activity.GuideActivity
import com.aldatra.jingzhou.citycard.activity.LaunchActivity
import com.aldatra.jingzhou.citycard.activity.MainActivity
import com.aldatra.jingzhou.citycard.activity.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchPathTest {

    @Test
    fun firstStartShowsPrivacyThenGuideThenMain() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is JieApplication)
        // Resolves the launcher activity the way a home screen would, so the test does not
        // hard-code which class is the entry point.
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0)[0].activityInfo
        val launch = Robolectric.buildActivity(
            Class.forName(launcher.name).asSubclass(android.app.Activity::class.java),
            main.setComponent(ComponentName(app, launcher.name))
        ).setup()

        // 1600 ms of main-looper time lets the splash delay pass; on a first start the next screen
        // is PrivacyActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals(PrivacyActivity::class.java.name, shadowOf(launch.get()).nextStartedActivity.component!!.className)

        // Built separately because Robolectric only records started intents and does not launch
        // them.
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        privacy.findViewById<View>(R.id.agree).performClick()
        val prefs = app.getSharedPreferences("wfsmk_cache_file", Context.MODE_PRIVATE)
        // Agreeing writes local_has_privacy into the same file the second test fills in before
        // building the splash.
        assertTrue(prefs.getBoolean("local_has_privacy", false))
        assertEquals(GuideActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)

        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = guide.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_guide)
        // Tapping the third child of ll moves the pager to page 2; idling lets the page change
        // settle before it is read.
        guide.findViewById<android.widget.LinearLayout>(R.id.ll).getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        // Clicking the last guide page sets show_guide and opens MainActivity.
        guide.views[2].performClick()
        assertTrue(prefs.getBoolean("show_guide", false))
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnTheSplashBeforeTheGuideOpensNothingLater() {
        // commit rather than apply, so the flag is written before LaunchActivity is set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("wfsmk_cache_file", Context.MODE_PRIVATE)
            .edit().putBoolean("local_has_privacy", true).commit()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Back is pressed 500 ms in, before the delay ends; after destroy, a further 2000 ms shows
        // that no delayed start survives.
        launch.get().onBackPressed()
        launch.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertNull(shadowOf(launch.get()).nextStartedActivity)
    }
}
