/*
 * Decides which screen follows the launch screen. Without the privacy flag it goes to
 * PrivacyActivity after 1.5 s, and without the guide flag to GuideActivity after 2 s. Otherwise it
 * initialises the SDKs, looks for a cached ad slot and fetches splash banner data. That response
 * chooses one of three outcomes: an image with a skippable count-down, a TT or GDT splash view, or
 * MainActivity at once. countDownTimer is shared by every exit path, and each path cancels it
 * before leaving. mForceGoMain, set in onStop, sends a returning user to MainActivity on the next
 * onResume.
 */
package com.aldatra.jingzhou.citycard.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import gdt.splash.GdtSplashManager
import lib.ads.tt.splash.TtSplashManager
import lib.common.base.util.helper.ImageLoader
import lib.common.base.util.helper.StringUtils

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.aldatra.jingzhou.citycard.JieApplication
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.HomeBannerBean
import com.aldatra.jingzhou.citycard.bean.JYAdHoldBean
import com.aldatra.jingzhou.citycard.bean.JYAdHoldBeanList
import com.aldatra.jingzhou.citycard.databinding.ActivityLaunchBinding
import com.aldatra.jingzhou.citycard.interface_.HomeService
import com.aldatra.wenzhou_citycard.base.BaseActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchActivity : BaseActivity() {
    lateinit var binding: ActivityLaunchBinding
    var countDownTimer: CountDownTimer? = null
    /**
     * Set only in the initView loop and read right after it, so it is non-null whenever isShowGDT
     * is true.
     */
    var jyAdHoldBeanTemp: JYAdHoldBean? = null
    /**
     * Created with the activity on the main thread, so the delayed guide redirect runs there, and
     * onDestroy can drop it before it fires.
     */
    private val handler = Handler()
    override fun getLayoutId(): ViewGroup {
        // binding is assigned as a side effect here, so views are reachable only after this has
        // run.
        binding = ActivityLaunchBinding.inflate(layoutInflater)
        return binding.root
    }

    fun goToMainActivity() {
        // The count-down is stopped so its onFinish cannot open MainActivity a second time.
        countDownTimer?.cancel()
        openActivity(MainActivity::class.java)
        finish()
    }

    override fun initData() {
        // The skip label takes the same exit as goToMainActivity, cancelling the timer so its
        // onFinish cannot open MainActivity again.
        binding.tvCountdown.setOnClickListener {
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            openActivity(MainActivity::class.java)
            finish()
        }
    }

    override fun initView() {
        window.setBackgroundDrawable(null)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        val mPrefInner: SharedPreferences =
            getSharedPreferences("wfsmk_cache_file", Context.MODE_PRIVATE)
        // Both flags default to false, so on a fresh install the prefs file holds neither key and
        // the user is sent to PrivacyActivity.
        if (mPrefInner.getBoolean("local_has_privacy", false)) {
            if (mPrefInner.getBoolean("show_guide", false)) {
                lifecycleScope.launch {
                    JieApplication.initSDK()
                    // The delay runs in lifecycleScope, so if the activity is destroyed within
                    // these 1.5 s the coroutine is cancelled and nothing is opened.
                    delay(1500)
                    val list = SpUtils.kv.decodeParcelable("limit_show_ad", JYAdHoldBeanList::class.java)
                    var isShowGDT = false
                    if (list != null) {
                        // The loop does not break, so if several entries have advslotid "0" the
                        // last one is kept. A null list means no banner request is made.
                        for (jyAdHoldBean in list.list) {
                            if ("0" == jyAdHoldBean.advslotid) {
                                jyAdHoldBeanTemp = jyAdHoldBean
                                isShowGDT = true
                            }
                        }
                    }
                    if (isShowGDT) {
                        loadBanner(jyAdHoldBeanTemp!!)
                    } else {
                        goToMainActivity()
                    }

                }
            } else {
                // The pending redirect is removed in onDestroy, so leaving within the 2 s opens no
                // guide.
                handler.postDelayed({
                    if (countDownTimer != null) {
                        countDownTimer!!.cancel()
                    }
                    openActivity(GuideActivity::class.java)
                    finish()
                }, 2000)
            }
        } else {
            lifecycleScope.launch {
                delay(1500)
                finish()
                openActivity(PrivacyActivity::class.java)
            }
        }

    }

    /**
     * Requests banner type "99" and branches on openscreentype. For example, bannertime "3" with
     * openscreentype "01" and a non-empty bannerlist shows the first banner, labels it "3秒|跳过" and
     * starts a 3000 ms count-down. Any other type, an empty list or a request error leads to
     * MainActivity.
     */
    fun loadBanner(jyAdHoldBean: JYAdHoldBean) {
        //获取启动页广告
        netRequest(this) {
            request {
                val params = JSONObject()
                params["bannertype"] = "99"
                RetrofitCreator.create(HomeService::class.java)
                    .queryBanner(RetrofitCreator.reqData(params, "appops/page/getbanner/V1"))
            }
            success { result ->
                val bannertime = result?.getString("bannertime")
                val openScreenType = result?.getString("openscreentype")
                if ("01" == openScreenType) {
                    val time = Integer.parseInt(bannertime!!)
                    // A bannertime of zero or below skips the image and count-down entirely.
                    if (time > 0) {
                        val jsonArray = result?.getJSONArray("bannerlist")
                        if (jsonArray == null || jsonArray.size <= 0) {
                            goToMainActivity()
                        } else {
                            val gson = Gson()
                            val bannerList = gson.fromJson<List<HomeBannerBean>>(
                                jsonArray.toJSONString(),
                                object : TypeToken<List<HomeBannerBean?>?>() {
                                }.type
                            )
                            // Only the first banner in the list is shown; the others are ignored.
                            val homeBannerBean = bannerList[0]
                            //加载启动页图片
                            ImageLoader.load(
                                binding.ivLaunch,
                                homeBannerBean.picurl,
                                R.drawable.splash,
                                R.drawable.splash
                            )
                            binding.tvCountdown.text = bannertime + "秒|跳过"
                            binding.tvCountdown.visibility =
                                View.VISIBLE
                            //开始读秒
                            startTimer(time)
                            // A tap does something only when skipaddress is non-empty. It stops
                            // the count-down and hands skiptype, skipaddress and title to
                            // ServiceProtocol.startSkip. The splash stays open underneath, and the
                            // onStop/onResume pair sends the user to MainActivity when they come
                            // back.
                            binding.ivLaunch.setOnClickListener(View.OnClickListener {
                                if (!StringUtils.isEmpty(homeBannerBean.skipaddress)) {
                                    if (countDownTimer != null) {
                                        countDownTimer!!.cancel()
                                    }
                                    ServiceProtocol.startSkip(
                                        this@LaunchActivity,
                                        homeBannerBean.skiptype,
                                        homeBannerBean.skipaddress,
                                        homeBannerBean.title
                                    )
                                }
                            })
                        }
                    } else {
                        goToMainActivity()
                    }
                } else if ("02" == openScreenType) {
                    // advsrctype chooses the splash SDK. Both managers are given MainActivity as
                    // their target, so the move to MainActivity after the ad is left to them
                    // rather than to goToMainActivity.
                    if ("01" == jyAdHoldBean.advsrctype) {
                        TtSplashManager.getInstance()
                            .init(
                                this@LaunchActivity,
                                this@LaunchActivity
                            )
                            .show(
                                binding.splashView,
                                "YOUR_TT_SPLASH_CODE_ID",
                                MainActivity::class.java
                            )
                    } else if ("02" == jyAdHoldBean.advsrctype) {
                        GdtSplashManager.getInstance().setTarget(this@LaunchActivity, MainActivity::class.java)
                            .showSplash(binding.splashView, "YOUR_GDT_SPLASH_POS_ID")
                    } else {
                        goToMainActivity();
                    }

                } else {
                    goToMainActivity()
                }
            }
            // A failed banner request never leaves the user on the splash; it goes straight to
            // MainActivity.
            error {
                goToMainActivity()
            }
        }
    }


    /**
     * Stays false until the first onStop. After that, any resume goes to MainActivity, for example
     * on returning from a banner's jump target or an ad page, or after the app was in the
     * background.
     */
    private var mForceGoMain: Boolean = false // 是否需要强制执行跳转到主页
    override fun onResume() {
        // The flag is checked before super.onResume, so the redirect starts before the rest of the
        // resume work.
        if (mForceGoMain) {
            goToMainActivity()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        mForceGoMain = true
    }


    fun startTimer(timeLength: Int) {
        //1秒步长
        countDownTimer = object : CountDownTimer((timeLength * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 1 is added to count down from the full length:
                // 4200 ms left shows 5, and 300 ms left shows 1.
                binding.tvCountdown.text = (millisUntilFinished.toInt()
                    / 1000 + 1).toString() + "秒|跳过"
            }

            // Reaching zero opens MainActivity just as the skip button would. This is why every
            // other exit cancels the timer first.
            override fun onFinish() {
                openActivity(MainActivity::class.java)
                finish()
            }
        }
        countDownTimer?.start()
    }

    // Leaving the splash (back) ends the count-down and the pending guide, so neither opens a
    // page later.
    override fun onDestroy() {
        countDownTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
