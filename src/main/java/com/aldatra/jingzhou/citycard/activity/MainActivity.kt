/*
 * Hosts the app's three-tab main screen and runs its start-up checks. initView links a ViewPager,
 * which cannot be swiped, to the bottom bar so that each one drives the other. It also registers
 * the activity on EventBus, which onDestroy undoes. initData requests a mini-program package
 * update, an APK update, ad limits and remote configuration, and, when the user is logged in,
 * refreshes the stored member record. Events from the uni mini-program SDK become toasts, local
 * logout and EventBus posts, and receiveMsg acts on those posts. An APK update shows
 * UpdateAppDialog, and download progress goes to the dialog or, once the dialog is closed
 * mid-download, to a notification.
 */
package com.aldatra.jingzhou.citycard.activity

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import common.kit.toast.ToastUtils
import com.net.http.request.core.HttpTool
import common.mobile.app.base.util.AppConfig
import common.mobile.app.base.util.AppUtils
import common.mobile.app.base.util.DeviceUtils
import common.mobile.app.base.util.FileUtils
import common.mobile.app.base.util.StringUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.JieApplication
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.bean.JYAdHoldBeanList
import com.aldatra.jingzhou.citycard.bean.UpdateEntity
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.databinding.ActivityMainBinding
import com.aldatra.jingzhou.citycard.fragment.HomeFragment
import com.aldatra.jingzhou.citycard.fragment.MineFragment
import com.aldatra.jingzhou.citycard.fragment.ServiceFragment
import com.aldatra.jingzhou.citycard.interface_.HomeService
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.jingzhou.citycard.view.UpdateAppDialog
import com.aldatra.wenzhou_citycard.base.BaseActivity
import com.aldatra.wenzhou_citycard.util.ActivityManager
import io.dcloud.feature.sdk.DCUniMPSDK
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * 主页面,fragment切换
 *
 */
class MainActivity : BaseActivity(), ViewPager.OnPageChangeListener,
    BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Time in milliseconds of the last back press that showed the exit hint. The starting value 0
     * makes the first press always show the hint.
     */
    private var exitTime: Long = 0
    /**
     * Fetched lazily in the download progress callback just before the first notification is
     * shown. displayNotificationMessage dereferences it with !!, so that order matters.
     */
    private var mNotifiManager: NotificationManager? = null
    /**
     * Created on first need in checkUpdateResult and reused afterwards. It receives download
     * progress while isBackDownload is false.
     */
    var updateAppDialog: UpdateAppDialog? = null
    /**
     * Last whole download percentage shown, from 0 to 100, and reset to 0 on success.
     * onCloseClicked also reads it to tell whether a download has started.
     */
    private var downloadProcess = 0
    /**
     * Becomes true when the dialog is closed during a download. From then on, progress updates the
     * notification instead of the dialog.
     */
    private var isBackDownload = false
    /**
     * Only tested for null, so the channel and builder are set up on the first progress
     * notification only.
     */
    private var notification: Notification? = null
    private var builder: NotificationCompat.Builder? = null
    private var contentView: RemoteViews? = null
    /**
     * Fixed id, so each progress post replaces the same notification and cancel removes it.
     */
    private val notifyId = 1011
    lateinit var viewpagerAdapter: MainPagerAdapter
    lateinit var binding: ActivityMainBinding

    override fun getLayoutId(): ViewGroup {
        // binding is assigned here, before anything else touches the views.
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        initListen(this)
        checkUpdateWgt()
        checkUpdateAPP(false)
        checkAppAdShow()
        getAppService()
        if (isLogin) {
            // Refetches the member record 2000 ms after start on the main looper. A logged-in user
            // must have a stored memberno, or the !! throws.
            Handler().postDelayed({
                queryMemberInfo(SpUtils.getUser()?.memberno!!)
            }, 2000)
        }
    }

    fun initListen(context: Context?) {
        // The callback is bound to this activity. receiveMsg calls initListen again when
        // tag_init_dcloud_listen arrives.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack { eventAppid, eventType, eventData, invokeCallBack ->
            if (eventType == "unimp-close") {
                "onUniMPEventReceive: " + DCUniMPSDK.getInstance().isExistsApp("__UNI__9CB03F5")
                // When the application holds a running mini-program instance, that instance is
                // closed and AppConfig.wgtPath is cleared.
                if (JieApplication.getiUniMP() != null) {
                    JieApplication.getiUniMP()?.closeUniMP()//关mp
                    AppConfig.wgtPath = "" //关mp,清空路径
                }
                // The guard is needed because moveAppTaskToFront requires API Q.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    moveAppTaskToFront(this@MainActivity)
                }
                // eventData is parsed as JSON and dispatched on its fromtype field. A null or
                // empty fromtype, or an unknown value, does nothing.
                if (eventData != null) {
                    val jsonData = JSON.parseObject(eventData.toString())
                    val type = jsonData.getString("fromtype")
                    if (!StringUtils.isEmpty(type) && type != null) {
                        when (type) {
                            "AccountClose" -> {
                                showToast("账户注销成功")
                                // Account close, phone change and token loss all clear local login
                                // data and post tag_relogin_activity. receiveMsg turns that post
                                // into reopening this activity and then gotoLogin.
                                ServiceProtocol.clearLoginOutData()
                                EventBus.getDefault().post(EventBusBean("tag_relogin_activity"))
                            }
                            "AccountRecharge" -> {
                                val rechargeresult = jsonData.getString("rechargeresult")
                                // Only a rechargeresult of exactly success shows a toast. Any
                                // other value is ignored.
                                if ("success" == rechargeresult) {
                                    ToastUtils.show("充值成功")
                                }
                            }
                            "RealNameResult" -> {//实名登记结果
                                showToast("实名登记成功！")
                                EventBus.getDefault().post(EventBusBean("mine_update_userinfo", null))
                            }
                            "openBusCode" -> {
                                ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
                                // receiveMsg in this class has no case for tag_change_to_qrcode.
                                EventBus.getDefault().post(EventBusBean("tag_change_to_qrcode"))
                            }

                            "ChangePhone" -> {
                                showToast("手机号修改成功")
                                ServiceProtocol.clearLoginOutData()
                                EventBus.getDefault().post(EventBusBean("tag_relogin_activity"))
                            }
                            "tokenLossToLogin" -> {
                                //token超时需要重新登录
                                ServiceProtocol.clearLoginOutData()
                                EventBus.getDefault().post(EventBusBean("tag_relogin_activity"))
                            }
                        }
                    }
                }
            } else if (eventType == "unimp-event") {
                // Other event types, besides unimp-close and unimp-event, are ignored.
                if (eventData != null) {
                    val jsonData = JSON.parseObject(eventData.toString())
                    val type = jsonData.getString("fromtype")
                    if (!StringUtils.isEmpty(type) && type != null) {
                        when (type) {
                            "OpenWxmp" -> {
                                val data = jsonData.getJSONObject("data")
                                // An empty data object skips the jump. Otherwise skiptype and
                                // skipaddress go to ServiceProtocol.startSkip, with empty strings
                                // for the three text fields.
                                if (!data.isEmpty()) { //跳转小程序
                                    ServiceProtocol.startSkip(this@MainActivity, data.getString("skiptype"), data.getString("skipaddress"), "", "", "", true)
                                }
                            }
                            "UpdateMemberInfo" -> {
                                EventBus.getDefault().post(EventBusBean("mine_update_userinfo", null))
                            }
                            "openIntegralShop" -> {
                                val data = jsonData.getJSONObject("data")
                                // Unlike OpenWxmp, this passes buttonname and fixed Y and N flags
                                // to the startSkip overload that takes one more boolean, and it
                                // does not check whether data is empty.
                                ServiceProtocol.startSkip(this@MainActivity, data.getString("skiptype"), data.getString("skipaddress"), data.getString("buttonname"), "Y", "N", false, true)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        //注册
        EventBus.getDefault().register(this)
        viewpagerAdapter = MainPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = viewpagerAdapter
        binding.viewPager.addOnPageChangeListener(this)
        binding.viewPager.setScrollAllowed(false) //禁止滑动
        // With three pages, a limit of 3 keeps every fragment attached, so switching tabs does not
        // rebuild them.
        binding.viewPager.offscreenPageLimit = 3 //不销毁界面
        // Tab and page stay in step: a tab tap sets currentItem, and onPageSelected sets
        // selectedItemId back.
        binding.bottomTabbar.setOnNavigationItemSelectedListener(this)
    }

    /**
     * Looks through at most 20 running tasks and moves each one whose base activity belongs to
     * this package to the front, with home kept behind it.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun moveAppTaskToFront(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val appTasks = activityManager.getRunningTasks(20)
        for (task in appTasks) {
            val baseActivity = task.baseActivity
            if (baseActivity?.packageName == context.packageName) {
                activityManager.moveTaskToFront(task.taskId, android.app.ActivityManager.MOVE_TASK_WITH_HOME)
            }
        }
    }

    /**
     * getItem builds a new fragment for positions 0 to 2 and falls back to HomeFragment for any
     * other position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is
     * resumed, while offscreenPageLimit keeps the others alive.
     */
    class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return HomeFragment()
                1 -> return ServiceFragment()
                2 -> return MineFragment()
            }
            return HomeFragment()
        }

        override fun getItemId(position: Int): Long {
            // Keeps the default id, the position, which FragmentPagerAdapter uses to tag fragments
            // and find them again.
            return super.getItemId(position)
        }

        override fun getCount(): Int {
            return 3
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        // Maps pages 0, 1 and 2 to tab1, tab2 and tab3. Any other index selects tab1.
        when (position) {
            0 -> binding.bottomTabbar.selectedItemId = R.id.tab1
            1 -> binding.bottomTabbar.selectedItemId = R.id.tab2
            2 -> binding.bottomTabbar.selectedItemId = R.id.tab3
            else -> binding.bottomTabbar.selectedItemId = R.id.tab1
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onBackPressed() {
        exit()
    }

    /**
     * 连按两次返回键退出
     */
    fun exit() {
        // Example: a press at t shows the hint and sets exitTime to t. A press at t+1500 gives
        // 1500, which is not above 2000, so normal back handling runs. A press at t+2500 shows the
        // hint again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出")
            exitTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The builder is set up once, while notification is still null. After that, every call updates
     * the text and the bar and reposts under notifyId, so one notification updates in place. From
     * API O a channel keyed by the package name is created first; only the branch below O marks
     * the notification ongoing.
     */
    private fun displayNotificationMessage(count: Int, version: UpdateEntity) {
        if (notification == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(JieApplication.CONTEXT.packageName, "download", NotificationManager.IMPORTANCE_HIGH)
                mNotifiManager!!.createNotificationChannel(channel)
                builder = NotificationCompat.Builder(this)
                    .setChannelId(JieApplication.CONTEXT.packageName)
                    .setContentTitle("${getString(R.string.app_name)}版本更新")
                    .setContentText("下载进度：" + count + "%")
                    .setProgress(100, 0, false)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(version.appversiondsp))
                notification = builder!!.build()
            } else {
                builder = NotificationCompat.Builder(this)
                    .setContentTitle("${getString(R.string.app_name)}版本更新")
                    .setContentText("下载进度：" + count + "%")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setProgress(100, 0, false)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(version.appversiondsp))
                    .setChannelId(JieApplication.CONTEXT.packageName)
                notification = builder!!.build()
            }
        }
        // count is already a whole percentage, so the bar maximum stays fixed at 100.
        builder!!.setContentText("下载进度:$count%").setProgress(100, count, false)
        mNotifiManager!!.notify(notifyId, builder!!.build())
    }

    private fun downloadApk(entity: UpdateEntity) {
        // Downloads into an apk folder under the cache directory, creating it if absent. The
        // folder name is appended to cacheDir() as it stands.
        var apkPath = AppConfig.cacheDir()
        apkPath = apkPath + "apk"
        if (!FileUtils.exists(apkPath)) {
            FileUtils.createDir(apkPath)
        }
        JieApplication.httpTool
            .download(entity.appdownurl, apkPath, "荆州公交.apk", object : HttpTool.DownloadCallback {

                override fun success(id: Int, file: File?) {
                    // The progress notification exists only for a background download, so only
                    // then is it cancelled.
                    if (isBackDownload) {
                        mNotifiManager?.cancel(notifyId)
                    }
                    downloadProcess = 0
                    AppUtils.installApk(this@MainActivity, file)
                }

                override fun error(id: Int, error: java.lang.Exception?) {
                    if (isBackDownload) mNotifiManager?.cancel(notifyId)
                }

            }, object : HttpTool.ProgressCallback {
                override fun inProgress(progress: Float, total: Long, id: Int) {
                    // progress is a fraction: 0.374 gives 37. Only a percentage above the last one
                    // shown is displayed, so there is at most one UI update per percent.
                    val percent = (progress * 100).toInt()
                    //进度增加时才刷新
                    if (percent > downloadProcess) {
                        downloadProcess = percent
                        if (!isBackDownload) {
                            updateAppDialog?.setProgress(downloadProcess)
                        } else {
                            // The manager is fetched on the first background progress, because
                            // displayNotificationMessage needs it to be non-null.
                            if (mNotifiManager == null) mNotifiManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                            displayNotificationMessage(downloadProcess, entity)
                        }
                    }
                }

            })
    }


    fun checkAppAdShow() {
        // Sends memberno only when logged in, together with appsystype 00. The parsed
        // JYAdHoldBeanList is stored under limit_show_ad.
        netRequest {
            val json = JSONObject()
            if (this@MainActivity.isLogin) {
                val user = SpUtils.getUser()
                json.put("memberno", user?.memberno)
            }
            json.put("appsystype", "00")
            request {
                RetrofitCreator.create(HomeService::class.java).checkAdShowLimit(RetrofitCreator.reqData(json))
            }
            success { result ->
                val resultInfo =
                    Gson().fromJson<JYAdHoldBeanList>(result.toString(), object : TypeToken<JYAdHoldBeanList>() {}.type)
                SpUtils.put("limit_show_ad", resultInfo)
            }
        }
    }


    /**
     * ifShow decides whether an empty result gives the up-to-date toast. A non-empty result is
     * parsed into UpdateEntity and judged by checkUpdateResult, and request errors are ignored.
     */
    fun checkUpdateAPP(ifShow: Boolean) {
        val json = JSONObject()
        json.put("appsystype", "00")
        json.put("appversionno", AppUtils.versionCode(this).toString())
        json.put("deviceno", DeviceUtils.getDeviceNo(this))
        json.put("updatetype", "00")
        netRequest {
            request {
                RetrofitCreator.create(HomeService::class.java).getNewVersion(RetrofitCreator.reqData(json,
                    "appops/app/getnewversion/V1"))
            }
            success { result ->
                if (result?.size == 0) {
                    if (ifShow) showToast("已经是最新版本了！")
                } else {
                    val updateInfo =
                        Gson().fromJson<UpdateEntity>(result.toString(), object : TypeToken<UpdateEntity>() {}.type)
                    checkUpdateResult(updateInfo)
                }

            }
            error {
            }
        }
    }

    fun checkUpdateResult(entity: UpdateEntity) {
        // Shows the dialog only for updatetype 00 with a URL ending in apk and an appversionno
        // above the installed versionCode. Example: server 25 against installed 24 shows it; 24
        // does not. A non-numeric appversionno makes toInt throw.
        if (StringUtils.isEmpty(entity.appdownurl)) return
        if ("00" == entity.updatetype) { //apk
            if (entity.appdownurl!!.endsWith("apk") && !StringUtils.isEmpty(entity.appversionno)
                && entity.appversionno!!.toInt() > AppUtils.versionCode(this)
            ) {
                // The same dialog is reused, and its listener is replaced on each result that
                // qualifies.
                if (updateAppDialog == null) updateAppDialog = UpdateAppDialog(this)
                updateAppDialog?.setCanceledOnTouchOutside(false)
                updateAppDialog?.show()
                updateAppDialog?.updateData(entity)
                updateAppDialog?.setClickDownLoadListener(object : UpdateAppDialog.OnDownloadListener {
                    override fun onStartDownload(updateEntity: UpdateEntity?) {
                        // For an update that is not forced, the user is told that closing keeps
                        // the download going. ifforceupdate Y skips the hint.
                        if ("Y" != updateEntity?.ifforceupdate) {
                            showToast("可点击关闭进入后台下载")
                        }
                        downloadApk(updateEntity!!)
                    }

                    override fun onCloseClicked() {
                        // Only after a percentage above 0 has arrived does closing switch progress
                        // to the notification.
                        if (downloadProcess > 0) { //==0 默认没下载时无效
                            ToastUtils.show("安装包已进入后台下载")
                            isBackDownload = true
                        }
                    }

                })
            }
        }
    }

    /**
     * 获取app配置信息
     */
    fun getAppService() {
        netRequest {
            request {
                val json = JSONObject()
                RetrofitCreator.create(HomeService::class.java).getAppService(RetrofitCreator.reqData(json))
            }
            success { result ->
                LogUtil.e("配置：$result")
                //1、缓存清理
                val ifrefresh = result?.getString("ifrefresh")
                // This step runs only when ifrefresh is present. The stored versionno is replaced
                // by the server's on each run, so a Y flag with a new versionno is seen once.
                // Example: stored 3 and server 4 stores 4 and logs; the next run, with 4 and 4,
                // does not log.
                if (!StringUtils.isEmpty(ifrefresh)) {
                    val versionno = SpUtils.getString("clear_local_cache", "")
                    if (!StringUtils.isEmpty(versionno)) {
                        SpUtils.put("clear_local_cache", result?.getString("versionno"))
                        if ("Y" == ifrefresh) {
                            if(result?.getString("versionno")!= versionno){
                                LogUtil.e("清理缓存")
                            }
                        }
                    } else {
                        // the first version seen is stored, so a later one can be told apart
                        SpUtils.put("clear_local_cache", result?.getString("versionno"))
                    }
                }
                //2、黑白化处理
                val ifgray = result?.getString("ifblack")
                if (!StringUtils.isEmpty(ifgray)) {
                    if (ifgray == "Y") {
                        //黑白
                        val decorView = window.decorView
                        val paint = Paint()
                        val colorMatrix = ColorMatrix()
                        colorMatrix.setSaturation(0f) //饱和度为 0 变成黑白照片
                        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
                        // Zero saturation on a hardware-layer paint draws the whole window in
                        // grayscale. Nothing in this class sets colour back.
                        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
                    }

                }

            }
            error {}
        }
    }


    private fun checkUpdateWgt() {
        val json = JSONObject()
        json.put("appsystype", "00")
        json.put("updatetype", "01")
        // Sends the installed mini-program's version code, or 102 when the SDK reports no version.
        // A JSONException while reading code leaves appversionno unset.
        val versionInfo = DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__9CB03F5")
        if (versionInfo != null) {
            try {
                json.put("appversionno", versionInfo.getString("code"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            json.put("appversionno", "102")
        }
        json.put("deviceno", DeviceUtils.getDeviceNo(this))
        netRequest {
            request {
                RetrofitCreator.create(HomeService::class.java).getNewVersion(RetrofitCreator.reqData(json, "appops/app/getnewversion/V1"))
            }
            success { result ->
                LogUtil.e("url==热更新返回===", result.toString())
                val updateInfo =
                    Gson().fromJson<UpdateEntity>(result.toString(), object : TypeToken<UpdateEntity>() {}.type)
                checkUpdateResultWgt(updateInfo)
            }

        }
    }

    fun checkUpdateResultWgt(entity: UpdateEntity) {
        // Downloads only for updatetype 01 with a URL ending in wgt and a server version above the
        // local code, which falls back to 102 when none can be read. Example: 105 against 104
        // calls AppConfig.downloadWgt; 104 does not. appdownurl must be non-null here.
        if ("01" == entity.updatetype) {
            if (entity.appdownurl!!.endsWith("wgt")) {
                var versioncode = "102".toInt()
                val versionInfo = DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__9CB03F5")
                if (versionInfo != null) {
                    try {
                        versioncode = versionInfo.getInt("code")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                if (!StringUtils.isEmpty(entity.appversionno) && entity.appversionno!!.toInt() > versioncode) {
                    AppConfig.downloadWgt(entity.appdownurl, this)
                }
            }
        }
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Unknown ids go to page 0. Returning true lets the bottom bar show the tapped item as
        // selected.
        when (item.itemId) {
            R.id.tab1 -> binding.viewPager.currentItem = 0
            R.id.tab2 -> binding.viewPager.currentItem = 1
            R.id.tab3 -> binding.viewPager.currentItem = 2
            else -> binding.viewPager.currentItem = 0
        }
        item.isCheckable = true
        return true
    }


    override fun onDestroy() {
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Saves the raw response under login_info_json and the parsed UserBean under user_bean.
     * devicetoken is copied from the previously stored user, replacing any value in the response.
     */
    fun queryMemberInfo(memberno: String) {
        netRequest {
            request {
                val json = JSONObject()
                json.put("memberno", memberno)
                json.put("querytype", "00")
                RetrofitCreator.create(LoginService::class.java).queryMemberInfo(RetrofitCreator.reqData(json))
            }
            success { json ->
                val userBean_sp = SpUtils.getUser()
                var userInfo =
                    Gson().fromJson<UserBean>(json.toString(), object : TypeToken<UserBean>() {}.type)
                userInfo.devicetoken = userBean_sp?.devicetoken
                SpUtils.put("login_info_json", json.toString())
                SpUtils.put("user_bean", userInfo)
            }
        }
    }

    /**
     * Runs on the main thread. tag_relogin_activity reopens this activity and then goes to login.
     * mine_update_userinfo refetches the record and needs a stored memberno. Unknown tags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMsg(busBean: EventBusBean) {
        when (busBean.tag) {
            "tag_relogin_activity" -> {//需要跳入登录界面
                openActivity(MainActivity::class.java)
                gotoLogin()
            }
            "tag_open_main_activity" -> {//需要跳入封面页
                openActivity(MainActivity::class.java)
            }
            "mine_update_userinfo" -> {
                queryMemberInfo(SpUtils.getUser()?.memberno!!)
            }

            "tag_init_dcloud_listen" -> {//注册三方舒标
                initListen(this)
            }
        }
    }
}
