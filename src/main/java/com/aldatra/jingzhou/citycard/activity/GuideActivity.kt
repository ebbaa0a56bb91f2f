/*
 * Runs a three-page onboarding pager with a row of dot indicators, then opens MainActivity, saves
 * a preferences flag and closes itself. getLayoutId inflates the binding, and initView builds the
 * pages from guideViews and hands them to GuideViewPagerAdapter. initView also links page changes
 * to setCurDot, and initDots then binds existing ImageViews from the layout as dots. Dot taps and
 * page swipes both go through setCurDot, and currentIndex tracks which dot is highlighted.
 */
package com.aldatra.jingzhou.citycard.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.DensityUtil
import com.aldatra.jingzhou.citycard.databinding.ActivityGuideBinding
import com.aldatra.wenzhou_citycard.base.BaseActivity

class GuideActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityGuideBinding
    private var currentIndex = 0
    /**
     * The length of this array sets the page count, how many dots initDots reads and the bounds
     * setCurView checks.
     */
    val guideViews = intArrayOf(R.layout.guide_view_one, R.layout.guide_view_two, R.layout.guide_view_three)
    val views: ArrayList<View> = arrayListOf()
    lateinit var guideAdapter: PagerAdapter
    var dots: ArrayList<ImageView> = arrayListOf()

    /**
     * Returns the same prebuilt view for each position, so isViewFromObject can compare by
     * identity.
     */
    class GuideViewPagerAdapter(private val views: List<View>?) : PagerAdapter() {
        /**
         * object   代表的是当前的item，也就是view。上面自定义的view
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(views!![position])
        }

        override fun getCount(): Int {
            return if (views != null) {
                views.size
            } else 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views!![position], 0)
            return views[position]
        }

        /**
         * 判断 instantiateItem 返回的对象是否就是该视图
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    override fun getLayoutId(): ViewGroup {
        binding = ActivityGuideBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        guideViews.forEach {
            views.add(LayoutInflater.from(this).inflate(it, null))
        }
        val size = views.size
        if (size > 0) {
            // Only the last page ends the guide when tapped.
            views[size - 1].setOnClickListener { enterMainActivity() }
        }
        guideAdapter = GuideViewPagerAdapter(views)
        binding.vpGuide.adapter = guideAdapter
        binding.vpGuide.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                setCurDot(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        initDots()
    }

    private fun initDots() {
        val parentDot = findViewById<LinearLayout>(R.id.ll)

        // The layout's ll container needs at least guideViews.size children that are ImageViews,
        // or the cast or getChildAt fails.
        for (i in guideViews.indices) {
            val ivDot: ImageView = parentDot.getChildAt(i) as ImageView
            ivDot.isSelected = false//默认未选中
            ivDot.setOnClickListener(this)
            // Stores the page index so onClick can turn a tapped dot into a page with no lookup.
            ivDot.tag = (i)//设置位置tag，方便取出与当前位置对应
            dots.add(ivDot)
        }

        currentIndex = 0
        dots[currentIndex].isSelected = true//选中第一个
    }

    //当前的位置
    //该项赋值为true，其他项为false
    private fun setCurDot(positon: Int) {
        // Returns early when the position is already current, so selecting the same page again
        // does not swap the dot states.
        if (positon < 0 || positon > guideViews.size || currentIndex == positon) {
            return
        }

        dots[positon].isSelected = true

        // The selected dot becomes 8dp high and 18dp wide, and the old one shrinks back to 8×8dp.
        setLayoutParams(dots[positon], DensityUtil.dp2px(this, 8f), DensityUtil.dp2px(this, 18f))

        dots[currentIndex].isSelected = false

        setLayoutParams(dots[currentIndex], DensityUtil.dp2px(this, 8f), DensityUtil.dp2px(this, 8f))

        currentIndex = positon
        // All dots are hidden on the final page (index 2 of 3) and shown again when the user moves
        // back.
        if (positon == guideViews.size - 1) {
            dots.forEach {
                it.visibility = View.GONE
            }
        } else {
            dots.forEach {
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun setCurView(position: Int) {
        if (position < 0 || position >= guideViews.size) {
            return
        }

        // Changing currentItem fires onPageSelected, which updates the dots. The setCurDot call
        // that follows in onClick then stops at the currentIndex guard.
        binding.vpGuide.currentItem = (position)
    }


    override fun onClick(v: View?) {
        // The "enter" string is checked first, because every other tag is expected to be an Int
        // page index.
        if (v!!.tag == "enter") {
            enterMainActivity()
            return
        }

        val position = v.tag as Int
        setCurView(position)
        setCurDot(position)
    }

    /**
     * The height comes before the width, unlike Android's usual width-then-height order.
     */
    private fun setLayoutParams(ivDot: ImageView, heightPx: Int, widthPx: Int) {
        val layoutParams = ivDot.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = heightPx
        layoutParams.width = widthPx
        ivDot.layoutParams = layoutParams
    }

    /**
     * 进入主页面
     */
    fun enterMainActivity() {
        openActivity(MainActivity::class.java)

        val sp = getSharedPreferences("wfsmk_cache_file", Context.MODE_PRIVATE)
        val editor = sp.edit()
        // apply writes the flag to disk in the background, and the activity finishes right after.
        editor.putBoolean("show_guide", true)
        editor.apply()
        finish()
    }

    override fun initData() {
    }
}
