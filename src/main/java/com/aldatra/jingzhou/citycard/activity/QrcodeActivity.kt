/*
 * Drives the ride QR code screen. On each resume, a logged-in user's service list is fetched, and
 * the stored user's QR account number and open flag are updated. checkAccountStatus then picks
 * which of the not-open, balance/error and QR layouts to show. For an open account, the balance
 * and signing-status requests run side by side, and the signing result yields the default payment
 * JSON that loadQrCode sends when it pulls the code. refreshCode ties a 60-second CountDownTimer,
 * a spinning refresh icon and a code request together, and each timer's finish calls refreshCode
 * again, so the code reloads every minute until onPause cancels the timer.
 */
package com.aldatra.jingzhou.citycard.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import core.mobile.app.android.utils.BrightnessUtil
import core.mobile.app.android.utils.MiniAppUtil
import core.mobile.app.android.utils.QrCodeUtil
import core.mobile.app.android.utils.StringUtil
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dmcbig.mediapicker.utils.ScreenUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.adapter.QrcodeBtnAdapter
import com.aldatra.jingzhou.citycard.bean.QrcodeBtnBean
import com.aldatra.jingzhou.citycard.bean.SignBean
import com.aldatra.jingzhou.citycard.bean.ThirdQrcodeSignBean
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.databinding.ActivityQrcodeBinding
import com.aldatra.jingzhou.citycard.interface_.QrcodeService
import com.aldatra.wenzhou_citycard.base.BaseActivity
import java.nio.charset.Charset

/**
 * Also acts as the click listener for the open-account, recharge, refresh and retry views wired in
 * initView; the stored user from SpUtils is the shared state that every request here reads and
 * several rewrite.
 */
class QrcodeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the current auto-refresh timer, or null when none runs; refreshCode cancels and
     * replaces it so only one timer counts at a time.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Set to the wall-clock time in milliseconds each time onPause runs.
     */
    var leaveTime: Long = 0
    var showTime: Long = 0

    //基础数据
    var mUserBean: UserBean? = null

    //顶部按钮
    lateinit var mAdapter: QrcodeBtnAdapter

    //乘车码相关
    var thirdQrcodeSignBean: ThirdQrcodeSignBean? = null
    var accountbal: String? = ""
    var isLoadCodeSuccess = false
    /**
     * Snapshot of defaultPayType taken when the signing status arrives, after thirdQrcodeSignBean
     * is filled; loadQrCode reads paymodel and paytype from it, so both are null until
     * querySignStatus has succeeded.
     */
    var defaultPayJson: JSONObject? = null
    lateinit var binding: ActivityQrcodeBinding
    /**
     * binding is lateinit, so any view access before this inflation runs throws; every other
     * method here reaches the views only through it.
     */
    override fun getLayoutId(): ViewGroup {//解析布局
        binding= ActivityQrcodeBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Uses mAdapter, which is lateinit and only assigned in initView, so initView must already
     * have run or this throws. Each click passes two gates, login and an open flag of exactly "Y"
     * on the freshly read stored user, before the skip address picks the target.
     */
    override fun initData() {
        mUserBean = SpUtils.getUser()
        mAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            if (!isLogin) {
                gotoLogin()
                return@OnItemClickListener
            }
            val user = SpUtils.getUser()
            if (StringUtil.isEmpty(user!!.serviceifopen) || "Y" != user.serviceifopen) {
                showToast("未开通乘车码账户")
                return@OnItemClickListener
            }
            val bean = adapter.getItem(position) as QrcodeBtnBean
            // The recharge and trade-query entries both go through goRecharge, which opens them as
            // mini-app pages carrying the account number.
            if (bean.skipAddress == "pages/QrcodeRecharge/QrcodeRecharge" || bean.skipAddress == "pages/CardTradeQuery/CardTradeQuery") {
                goRecharge(bean.skipAddress)
            } else if (bean.skipAddress == "ChangePayModel") {
                val bundle = Bundle()
                // Passes the signing result to the pay-model screen; it is still null if
                // querySignStatus has not succeeded yet.
                bundle.putParcelable("pay_models", thirdQrcodeSignBean)
                openActivity(QrcodePayModelActivity::class.java, bundle)
            } else if (bean.skipAddress == "BusLines") {
                val bundle = Bundle()
                // The bus-lines entry opens a fixed web page in CommonWebActivity, with the
                // button's title as the page title.
                val intent = Intent(this@QrcodeActivity, CommonWebActivity::class.java)
                bundle.putString("url", "http://bus.example/column/fuwupingtai/dianzixianlu/2022-02-07/2576.html")
                bundle.putString("title", bean.title)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
    }

    /**
     * True only for a non-empty string of hex digits with even length: "0A1f" passes, "ABC" fails
     * on odd length, and "" fails because the regex needs at least one character.
     */
    fun isHexString(str: String): Boolean {
        return str.length % 2 == 0 && Regex("[0-9a-fA-F]+").matches(str)
    }

    override fun initView() {
        binding.commonHead.tvTitle.text="乘车码"
        // These skip addresses are the exact strings that the item-click branches in initData
        // compare against, so any change must be made in both places.
        val list: MutableList<QrcodeBtnBean> = ArrayList()
        list.add(QrcodeBtnBean("账户充值", "pages/QrcodeRecharge/QrcodeRecharge", R.mipmap.icon_account_recharge))
        list.add(QrcodeBtnBean("扣款顺序", "ChangePayModel", R.mipmap.icon_ride_record))
        list.add(QrcodeBtnBean("交易记录", "pages/CardTradeQuery/CardTradeQuery", R.mipmap.icon_recharge_record))
        list.add(QrcodeBtnBean("乘车线路", "BusLines", R.mipmap.icon_usage_help))
        mAdapter = QrcodeBtnAdapter()
        // The span count equals the number of buttons, so all four sit in one row.
        binding.recycleView.setLayoutManager(GridLayoutManager(this, list.size))
        binding.recycleView.setAdapter(mAdapter)
        mAdapter.setList(list)
        binding.btnOpenAccount.setOnClickListener(this)
        binding.btnRecharge.setOnClickListener(this)
        binding.layoutRefresh.setOnClickListener(this)
        binding.btnAgain.setOnClickListener(this)

        //更新二维码图片宽高
        var size = ScreenUtils.getScreenWidth(this) * 360 / 750
        val params = LinearLayout.LayoutParams(size, size)
        // Puts the image's centre at the screen's centre, shifted left by 16dp: for a 1080px width
        // and size 518, this is 540 - 259 = 281px before the 16dp is taken off.
        params.leftMargin = ScreenUtils.getScreenWidth(this) / 2 - ScreenUtils.dp2px(this, 16f) - size / 2
        params.topMargin = ScreenUtils.dp2px(this, 10f)
        binding.ivQrcode.setLayoutParams(params)

        //更新广告图片宽高
        size = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 56f)
        val height = size * 184 / 327
        val layoutParams = FrameLayout.LayoutParams(size, height)
        val margin = ScreenUtils.dp2px(this, 12f)
        layoutParams.leftMargin = margin
        layoutParams.topMargin = margin
        layoutParams.bottomMargin = margin
        binding.ivDefaultAd.setLayoutParams(layoutParams)
        binding.ivDefaultAd.setImageResource(R.mipmap.ic_qrcode_default_ad)
    }

    /**
     * Each return to the screen re-checks the account, which for an open account also restarts the
     * refresh cycle; logged-out users only see the not-open panel.
     */
    override fun onResume() {
        super.onResume()
        if (isLogin) {
            memberServiceQuery()
        } else {
            binding.layoutNotOpen.visibility= View.VISIBLE
            binding.layoutQrcodeMain.visibility= View.GONE
            binding.layoutBalanceNotfund.visibility= View.GONE
            binding.layoutQrcode.visibility= View.GONE
        }
        // Brightness is pushed up and auto-brightness is turned off while the code is shown;
        // onPause reverses both.
        BrightnessUtil.setBrightness(this, 200)
        BrightnessUtil.setAutoBrightness(this, false)
    }

    override fun onPause() {
        super.onPause()
        leaveTime = System.currentTimeMillis()
        BrightnessUtil.setBrightness(this, -1f.toInt())
        BrightnessUtil.setAutoBrightness(this, true)
        // Cancelling here stops the once-a-minute reload while the screen is hidden; onResume
        // restarts it through the query chain.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    /**
     * 获取乘车码账户开通状态-结构层
     */
    fun memberServiceQuery() {
        // The request and success blocks both read and write the stored user; success calls
        // checkAccountStatus only after the stored fields are updated, because that method reads
        // them back from SpUtils.
        netRequest(this) {
            request {
                val json = JSONObject()
                // Falls back to the stored user when the cached one has no member number.
                if (StringUtil.isEmpty(mUserBean?.memberno)) {
                    mUserBean = SpUtils.getUser()
                }
                json["memberno"] = mUserBean?.memberno
                val service = RetrofitCreator.create(QrcodeService::class.java)
                service.queryMemberService(RetrofitCreator.reqData(json))
            }
            success {
                //上面状态
                val servicelist = it?.getJSONArray("servicelist")
                // A null or empty servicelist leaves both the stored user and the layouts as they
                // were.
                if (servicelist != null && servicelist.size > 0) {
                    var isQrcodeOpen = false
                    for (i in 0 until servicelist.size) {
                        val jsonObject = servicelist.getJSONObject(i)
                        // Only the first entry whose servicetype is "0002" counts; its serviceid
                        // becomes the QR account number and its serviceifopen the open flag.
                        if ("0002" == jsonObject.getString("servicetype")) {
                            val user = SpUtils.getUser()
                            user!!.qraccno = jsonObject.getString("serviceid")
                            user.serviceifopen = jsonObject.getString("serviceifopen")
                            SpUtils.setUser(user)
                            isQrcodeOpen = true
                            break
                        }
                    }
                    // With no matching entry, the account number and open flag are cleared, which
                    // makes checkAccountStatus show the not-open panel.
                    if (!isQrcodeOpen) {
                        val user = SpUtils.getUser()
                        user!!.qraccno = ""
                        user.serviceifopen = ""
                        SpUtils.setUser(user)
                    }
                    checkAccountStatus()
                }
            }
        }
    }

    /**
     * Chooses the panel from the stored user. An empty account number or an unknown flag shows the
     * not-open panel with the open button. "Y" shows the code area and starts the balance and
     * signing queries. "I" shows the closing-in-progress texts with the open button hidden.
     */
    fun checkAccountStatus() {
        val user = SpUtils.getUser()
        if (StringUtil.isEmpty(user?.qraccno)) {
            binding.layoutNotOpen.setVisibility(View.VISIBLE)
            binding.layoutBalanceNotfund.setVisibility(View.GONE)
            binding.layoutQrcode.setVisibility(View.GONE)
            binding.layoutQrcodeMain.setVisibility(View.GONE)
            binding.tvNotOpenDesc1.setText("您未开通乘车码功能,")
            binding.tvNotOpenDesc2.setText("开启后出示二维码即可扫码乘车")
            binding.btnOpenAccount.setVisibility(View.VISIBLE)
        } else if ("Y" == user?.serviceifopen) {
            binding.layoutNotOpen.setVisibility(View.GONE)
            binding.layoutBalanceNotfund.setVisibility(View.GONE)
            binding.layoutQrcode.setVisibility(View.VISIBLE)
            binding.layoutQrcodeMain.setVisibility(View.VISIBLE)
            // The two requests are fired independently; only the signing query leads on to pulling
            // the code.
            queryBalance()
            querySignStatus()
            binding.tvQrcodeAccount.setText(user?.qraccno)
        } else if ("I" == user?.serviceifopen) {
            binding.layoutNotOpen.setVisibility(View.VISIBLE)
            binding.layoutBalanceNotfund.setVisibility(View.GONE)
            binding.layoutQrcode.setVisibility(View.GONE)
            binding.layoutQrcodeMain.setVisibility(View.GONE)
            binding.tvNotOpenDesc1.setText("乘车码账户注销中")
            binding.tvNotOpenDesc2.setText("乘车码相关功能不可用")
            binding.btnOpenAccount.setVisibility(View.GONE)
            binding.tvQrcodeAccount.setText(user?.qraccno)
        } else {
            binding.layoutNotOpen.setVisibility(View.VISIBLE)
            binding.layoutBalanceNotfund.setVisibility(View.GONE)
            binding.layoutQrcode.setVisibility(View.GONE)
            binding.layoutQrcodeMain.setVisibility(View.GONE)
            binding.tvNotOpenDesc1.setText("您未开通乘车码功能,")
            binding.tvNotOpenDesc2.setText("开启后出示二维码即可扫码乘车")
            binding.btnOpenAccount.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 开通乘车码账户
     */
    fun openQrcodeAccount() {
        // On success, the new account number and flag are stored, then memberServiceQuery runs
        // again, so the screen is redrawn from the server's service list rather than from this
        // reply.
        netRequest(this) {
            request {
                // The loading indicator is shown inside the request block and hidden in both the
                // success and error blocks.
                showLoading()
                LogUtil.e("mUserBean1===$mUserBean")
                if (StringUtil.isEmpty(mUserBean?.memberno)) {
                    mUserBean = SpUtils.getUser()
                }
                LogUtil.e("mUserBean2===$mUserBean")
                val json = JSONObject()
                json["memberno"] = mUserBean?.memberno
                // This service type is the same one memberServiceQuery searches for, so the
                // follow-up query finds the newly opened service.
                json["servicetype"] = "0002"
                json["paytype"] = "11"
                json["payno"] = "11"
                LogUtil.e("拉码传参===$json")
                val service = RetrofitCreator.create(QrcodeService::class.java)
                service.memberOpenQrcode(RetrofitCreator.reqData(json))
            }
            success {
                hideLoading()
                val serviceid = it?.getString("serviceid")
                val user = SpUtils.getUser()
                user!!.qraccno = serviceid
                user.serviceifopen = it?.getString("serviceifopen")
                SpUtils.setUser(user)
                showToast("二维码账户开通成功")
                memberServiceQuery()
            }
            error {
                hideLoading()
                showToast(it)
            }
        }
    }

    fun queryBalance() {
        // The user is read once before the request; that same object receives the balance and is
        // saved back.
        netRequest(this) {
            val user = SpUtils.getUser()
            request {
                val json = JSONObject()
                json["qraccno"] = user?.qraccno
                val service = RetrofitCreator.create(QrcodeService::class.java)
                service.queryBalance(RetrofitCreator.reqData(json))
            }
            success {
                val balance = it?.getString("balance")
                user?.accbal = balance
                SpUtils.setUser(user!!)
                // The balance string is parsed as an integer and passed to StringUtil.formatAmount
                // for display.
                binding.tvAccountBalance2.setText("账户余额（¥" + StringUtil.formatAmount(balance!!.toInt()) + "元）")
            }
        }
    }

    /**
     * Leads to the code pull. The reply's payTypeInfo must hold at least two entries: the first
     * carries a storedValue JSON string and the second a contractPay string, and Gson parses each
     * into a SignBean list.
     */
    fun querySignStatus() {
        netRequest(this) {
            request {
                val user = SpUtils.getUser()
                val json = JSONObject()
                json["qrinstid"] = "00000001"
                json["qraccno"] = user?.qraccno
                json["type"] = "fetchPlatUserPayTypeInfoAll"
                val service = RetrofitCreator.create(QrcodeService::class.java)
                service.querySignStatus(RetrofitCreator.reqData(json))
            }
            success {
                LogUtil.e("二维码账户签约状态$it")
                val payTypeInfo = it?.getJSONObject("resultdata")?.getJSONArray("payTypeInfo")
                if (payTypeInfo != null && payTypeInfo.size > 1) {
                    val storedValueBean = payTypeInfo.getJSONObject(0)
                    val contractPayBean = payTypeInfo.getJSONObject(1)
                    val storeValue = Gson().fromJson<List<SignBean>>(storedValueBean.getString("storedValue"),
                        object : TypeToken<List<SignBean?>?>() {}.type
                    )
                    val contractPay = Gson().fromJson<List<SignBean>>(contractPayBean.getString("contractPay"),
                        object : TypeToken<List<SignBean?>?>() {}.type
                    )
                    // Order matters here: thirdQrcodeSignBean must be set before defaultPayType is
                    // read, because that getter derives the default from it.
                    thirdQrcodeSignBean = ThirdQrcodeSignBean(storeValue, contractPay)
                    defaultPayJson = defaultPayType
                    binding.layoutNotOpen.setVisibility(View.GONE)
                    binding.layoutBalanceNotfund.setVisibility(View.GONE)
                    binding.layoutQrcode.setVisibility(View.VISIBLE)
                    binding.layoutQrcodeMain.setVisibility(View.VISIBLE)
                    LogUtil.e("可以开始拉码了")
                    // Starts the refresh cycle: the timer, the spinner and the first code request.
                    refreshCode(false)
                } else {
                    binding.layoutNotOpen.setVisibility(View.VISIBLE)
                    binding.layoutBalanceNotfund.setVisibility(View.GONE)
                    binding.layoutQrcode.setVisibility(View.GONE)
                    binding.layoutQrcodeMain.setVisibility(View.GONE)
                }
            }
            error {
                binding.layoutNotOpen.setVisibility(View.VISIBLE)
                binding.layoutBalanceNotfund.setVisibility(View.GONE)
                binding.layoutQrcode.setVisibility(View.GONE)
                binding.layoutQrcodeMain.setVisibility(View.GONE)
            }
        }
    }

    /**
     * 加载二维码
     */
    fun loadQrCode() {
        // The request carries the account number, fixed channel values and the default pay model
        // and type; if no default was found, those two fields are sent as null.
        netRequest(this) {
            request {
                val user = SpUtils.getUser()
                val json = JSONObject()
                json["qraccno"] = user?.qraccno
                json["qrinstid"] = "00000001"
                json["qrtype"] = "01"
                json["cardtype"] = "0000"
                json["reqqrmode"] = "00"
                json["paymodel"] = defaultPayJson?.getString("paymodel")
                json["paytype"] = defaultPayJson?.getString("paytype")
                val service = RetrofitCreator.create(QrcodeService::class.java)
                service.loadQrCode(RetrofitCreator.reqData(json))
            }
            success {
                LogUtil.e("拉码成功", it.toString())
                binding.layoutNotOpen.setVisibility(View.GONE)
                binding.layoutBalanceNotfund.setVisibility(View.GONE)
                binding.layoutQrcode.setVisibility(View.VISIBLE)
                binding.layoutQrcodeMain.setVisibility(View.VISIBLE)
                //刷新二维码
                val resultData = it?.getJSONObject("resultdata")
                val qrcodeMsg = resultData?.getString("qrCode")
                LogUtil.e("qrcodeMsg==$qrcodeMsg")
                // The QR payload arrives as hex; an empty or non-hex value shows the data-error
                // tips with a retry button instead of a code.
                if (!StringUtil.isEmpty(qrcodeMsg) && qrcodeMsg?.let { msg -> isHexString(msg) } == true) {
                    // Whatever bytes hexToBytes returns are turned into text with ISO-8859-1,
                    // which maps every byte 0-255 to exactly one character, so no byte is lost or
                    // merged before QrCodeUtil draws the 375x375 image.
                    val bitmap = QrCodeUtil.createImage(
                        String(StringUtil.hexToBytes(qrcodeMsg), Charset.forName("ISO-8859-1")),
                        375,
                        375,
                        null
                    )
                    binding.ivQrcode.setImageBitmap(bitmap)
                    binding.layoutQrcode.setVisibility(View.VISIBLE)
                    binding.ivQrcode.setVisibility(View.VISIBLE)
                } else {
                    binding.layoutNotOpen.setVisibility(View.GONE)
                    binding.layoutBalanceNotfund.setVisibility(View.VISIBLE)
                    binding.layoutQrcode.setVisibility(View.GONE)
                    binding.layoutQrcodeMain.setVisibility(View.VISIBLE)
                    binding.tvTips.setText("二维码数据异常")
                    binding.btnRecharge.setVisibility(View.GONE)
                    binding.btnAgain.setVisibility(View.VISIBLE)
                }
            }
            // Errors show the server message in the tips; error code "C790" offers the recharge
            // button, and any other code offers the retry button.
            errorWithErrorCode { msg, errorCode ->
                LogUtil.e("拉码报错返回===$msg==errorCode==$errorCode")
                binding.layoutNotOpen.setVisibility(View.GONE)
                binding.layoutBalanceNotfund.setVisibility(View.VISIBLE)
                binding.layoutQrcode.setVisibility(View.GONE)
                binding.layoutQrcodeMain.setVisibility(View.VISIBLE)
                binding.tvTips.setText(msg)
                if ("C790" == errorCode) {
                    binding.btnRecharge.setVisibility(View.VISIBLE)
                    binding.btnAgain.setVisibility(View.GONE)
                } else {
                    binding.btnRecharge.setVisibility(View.GONE)
                    binding.btnAgain.setVisibility(View.VISIBLE)
                }
            }
            // Stops the spinner that refreshCode started once the code request ends.
            finish{
                stopAnimation()
            }
        }

    }

    /**
     * Recomputed on every read. The first stored-value entry wins when its isDefault is 1, giving
     * paymodel "11" and its payType. Otherwise the first contract-pay entry with isDefault 1 gives
     * paymodel "10" and its payType. With no sign data or no default, the object stays empty.
     */
    val defaultPayType: JSONObject
        get() {
            val jsonObject = JSONObject()
            if (thirdQrcodeSignBean != null) {
                if (thirdQrcodeSignBean!!.storedValue.firstOrNull()?.isDefault == 1) {
                    jsonObject["paymodel"] = "11"
                    jsonObject["paytype"] = thirdQrcodeSignBean!!.storedValue[0].payType
                } else {
                    for (bean in thirdQrcodeSignBean!!.contractPay) {
                        if (bean.isDefault == 1) {
                            jsonObject["paymodel"] = "10"
                            jsonObject["paytype"] = bean.payType
                            break
                        }
                    }
                }
            }
            return jsonObject
        }

    /**
     * Open-account and refresh do their own login checks; recharge checks inside goRecharge, and
     * retry goes straight to a new pull.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.btn_open_account -> {
                if (!isLogin) {
                    gotoLogin()
                    return
                }
                openQrcodeAccount()
            }

            R.id.btn_recharge -> {
                goRecharge("pages/QrcodeRecharge/QrcodeRecharge")
            }

            R.id.layout_refresh -> {
                if (!isLogin) {
                    gotoLogin()
                    return
                }
                refreshCode(true)
            }

            R.id.btn_again -> {
                // Retry restores the refresh and code layouts that the error panel hid, then pulls
                // again.
                binding.layoutRefresh.setVisibility(View.VISIBLE)
                binding.layoutQrcode.setVisibility(View.VISIBLE)
                binding.layoutBalanceNotfund.setVisibility(View.GONE)
                refreshCode(true)
            }
        }
    }

    /**
     * Opens a mini-app page only for an open account, appending the account number as a JSON query
     * value: for account A1, the path becomes page?params={"qraccno":"A1"}.
     */
    fun goRecharge(page: String) {
        if (!isLogin) {
            gotoLogin()
            return
        }
        val user = SpUtils.getUser()!!
        if (!StringUtil.isEmpty(user.serviceifopen) && "Y" == user.serviceifopen) {
            val json = JSONObject()
            json["qraccno"] = user.qraccno
            MiniAppUtil.openPage(this, "$page?params=$json")
        } else {
            showToast("未开通乘车码账户")
        }
    }

    /**
     * Cancelling and clearing the old timer first keeps a single timer alive; a second one would
     * fire extra reloads when it expires.
     */
    fun refreshCode(ableClick: Boolean) {
        if (countDownTimer != null) {
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            countDownTimer = null
        }
        startCountTimer()
        startAnimation()
        loadQrCode()
    }

    /**
     * 开始倒计时，倒计时到期后自动刷新二维码
     */
    fun startCountTimer() {
        // Counts 60 seconds with no per-tick work. On finish it clears itself and calls
        // refreshCode, which starts a new timer, so the cycle repeats every minute until onPause
        // cancels it or a manual refresh replaces it.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Makes the refresh area clickable again when the timer runs out.
                binding.layoutRefresh.setClickable(true)
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                countDownTimer = null
                refreshCode(false)
            }
        }.start()
    }

    private fun startAnimation() {
        // Repeating rotation on the refresh icon, cleared by stopAnimation when loadQrCode's
        // request finishes.
        val animation = AnimationUtils.loadAnimation(this, R.anim.image_rotaterepeat)
        binding.ivRefresh.startAnimation(animation)
    }

    fun stopAnimation() {
        binding.ivRefresh.clearAnimation()
    }
}
