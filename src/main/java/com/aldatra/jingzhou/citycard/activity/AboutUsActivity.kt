/*
 * Shows the app version on an about screen, with a developer mode reached by tapping the logo many
 * times. The mode is saved as "is_app_debug" in SpUtils. initData reads it back, so once it is on,
 * taps do nothing. binding is set in getLayoutId and is used by initData and initView.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.ViewGroup
import c.k.b.o
import c.m.a.a.a.i_2
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.databinding.ActivityAboutUsBinding
import com.aldatra.wenzhou_citycard.base.BaseActivity

class AboutUsActivity : BaseActivity() {

    lateinit var binding : ActivityAboutUsBinding

    /**
     * Time of the first tap in the current window; starting at 0 means the first tap always opens
     * a window.
     */
    private var lastClick = 0L

    private var devClickCounts = 0

    var isDebug = false

    override fun getLayoutId(): ViewGroup {
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        isDebug = SpUtils.getBoolean("is_app_debug", false)
        binding.versionText.text = "v" + i_2.b(this)
        binding.logoImage.setOnClickListener {
            openDebug()
        }
    }

    override fun initView() {
        binding.commonHead.tvTitle.text = "关于我们"
    }

    // Developer mode is enabled after 20 taps within 30 seconds of the first tap
    fun openDebug() {
        if (isDebug) return
        val current = System.currentTimeMillis()
        // The window runs from the first tap, not the latest, so a tap more than 30 s after it
        // starts the count again at 1.
        if ((current - lastClick) > 30 * 1000) {
            lastClick = current
            devClickCounts = 1
        } else {
            devClickCounts++
            if (devClickCounts > 15) {
                val countsTo = (20 - devClickCounts)
                if (countsTo > 0) {
                    o.l("再按${countsTo}次进入开发者模式")
                } else {
                    devClickCounts = 0
                    isDebug = true
                    SpUtils.put("is_app_debug", true)
                    o.l("您已处于开发者模式")
                    finish()
                }
            }
        }
    }

}
