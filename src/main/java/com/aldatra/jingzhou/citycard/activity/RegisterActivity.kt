/*
 * Handles phone-number registration by SMS code, and binding a phone number to an account from
 * another platform. A code request returns an authcode, which is kept in saved state across
 * recreation and starts a 60-second countdown on the button. With no thirdpltacc, the next button
 * requires the agreement checkbox and passes phone, authcode and the typed code to
 * SetPassActivity. With a thirdpltacc, it posts a login request directly. When the response
 * carries a member number, a chain follows: member query, then device token, then member service
 * query. The user is stored in SpUtils along the way, and a "close" event is posted before the
 * screen finishes.
 */
package com.aldatra.jingzhou.citycard.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.databinding.ActivityRegisterBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.jingzhou.citycard.interface_.QrcodeService
import com.aldatra.wenzhou_citycard.base.BaseActivity
import common.util.DeviceUtil
import common.util.StringUtil
import org.greenrobot.eventbus.EventBus

/**
 * The activity is its own click listener, and onClick dispatches on the id of the five views
 * registered in initView.
 */
class RegisterActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityRegisterBinding
    var isAgree = false //是否同意用户协议
    /**
     * These are filled from the launching intent in initData. A non-empty thirdpltacc switches the
     * screen to binding mode and makes onClick call register() instead of opening SetPassActivity.
     */
    var thirdpltacc: String? = null
    var thirdpltapp: String? = null
    var thirdplttype: String? = null
    /**
     * Holds the id returned by the SMS request, which is sent back together with the typed code.
     * It stays empty until a code request succeeds, or until onCreate restores it.
     */
    var authCode = ""
    /**
     * Read only once, when countDownTimer is built just below, so changing it later leaves the
     * countdown at 60000 ms.
     */
    var timeLength = 60
    /**
     * A single timer is reused by every successful code request and cancelled in onDestroy.
     */
    private val countDownTimer = object : CountDownTimer(timeLength * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds left, so 59000 ms shows "59S".
            binding.tvGetCode.text = (millisUntilFinished.toInt() / 1000).toString() + "S"
        }

        // Ends the lock that onClick set on the code button, so the next code request is possible.
        override fun onFinish() {
            binding.tvGetCode.isClickable = true
            binding.tvGetCode.text = "获取验证码"
        }
    }

    /**
     * binding is assigned here, and every other member that touches the views relies on this
     * having run first.
     */
    override fun getLayoutId(): ViewGroup {
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Without extras all three fields stay null, and the screen behaves as plain registration.
     */
    override fun initData() {
        val bundle = intent.extras
        if (bundle != null) {
            thirdpltacc = bundle.getString("thirdpltacc")
            thirdpltapp = bundle.getString("thirdpltapp")
            thirdplttype = bundle.getString("thirdplttype")
            if (!StringUtil.isEmpty(thirdpltacc)) {
                showToast("请绑定手机号登录！")
                binding.btnNext.text = "绑定"
                // The agreement row is hidden because the agreement check in onClick applies only
                // when thirdpltacc is empty.
                binding.layoutAgree.visibility = View.GONE
            }
        }
    }

    override fun initView() {
        binding.editPhone.setFormatType(0)
        binding.tvGetCode.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.ivAgree.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvUserFile.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_agree -> {
                isAgree = !isAgree
                if (isAgree) {
                    binding.ivAgree.setImageResource(R.mipmap.ic_selected_hight)
                } else {
                    binding.ivAgree.setImageResource(R.mipmap.ic_select_normal)
                }
            }
            R.id.tv_user_file -> {
                var bundle = Bundle()
                bundle.putString("url", "https://bus.example/agreement/userAgreement.html")
                bundle.putString("title", "用户协议")
                openActivity(CommonWebActivity::class.java, bundle)
            }
            R.id.tv_privacy -> {
                var bundle = Bundle()
                bundle.putString("url", "https://bus.example/agreement/privacyPolicy.html")
                bundle.putString("title", "隐私政策")
                openActivity(CommonWebActivity::class.java, bundle)
            }
            R.id.tv_get_code -> {
                // Both checks read originalText. The length test needs exactly 11 characters, so
                // 13800138000 passes and 1380013800 gets the error toast.
                if (StringUtil.isEmpty(binding.editPhone.originalText.toString())) {
                    showToast("请输入手机号")
                    return
                }
                if (binding.editPhone.originalText.length != 11) {
                    showToast("请输入正确的手机号")
                    return
                }
                // This blocks repeat SMS requests. The timer's onFinish or a failed request makes
                // the button clickable again.
                binding.tvGetCode.isClickable = false
                requestAuthCode()
            }
            R.id.btn_next -> {
                if (StringUtil.isEmpty(binding.editPhone.originalText.toString())) {
                    showToast("请输入手机号")
                    return
                }
                if (binding.editPhone.originalText.length != 11) {
                    showToast("请输入正确的手机号")
                    return
                }
                if (StringUtil.isEmpty(binding.editCode.text.toString())) {
                    showToast("请输入短信验证码")
                    return
                }

                // Agreement is required only for new registrations. Binding goes straight to
                // register() with the SMS fields.
                if (StringUtil.isEmpty(thirdpltacc)) {
                    if (!isAgree) {
                        showToast("请先阅读并同意《示例出行用户协议》")
                        return
                    }
                    // The authcode is forwarded as it stands, so it is empty if no code request
                    // succeeded on this screen.
                    var bundle = Bundle()
                    bundle.putString("phone", binding.editPhone.originalText.toString()) //手机号
                    bundle.putString("authcode", authCode) //发送短信返回的值
                    bundle.putString("verifycode", binding.editCode.text.toString()) //输入的验证码
                    bundle.putString("from", "register")
                    openActivity(SetPassActivity::class.java, bundle)
                    finish() //关闭当前页面
                } else {
                    register()
                }
            }
        }
    }

    /**
     *发送验证码
     */
    fun requestAuthCode() {
        // showLoading runs inside request, and hideLoading is placed in finish rather than in
        // success and error.
        netRequest {
            request {
                showLoading()
                val json = JSONObject()
                json["mobilephone"] = binding.editPhone.originalText.toString()
                json["smstemplate"] = "00"
                RetrofitCreator.create(LoginService::class.java).getAuthCode(RetrofitCreator.reqData(json))
            }
            success {
                showToast("已发送！")
                // The countdown starts only after the returned authcode has been stored.
                authCode = it?.getString("authcode")!!
                countDownTimer.start()
            }
            error {
                // No countdown was started, so the button is re-enabled at once for a retry.
                binding.tvGetCode.isClickable = true
                showToast(it)
            }
            finish {
                hideLoading()
            }
        }
    }

    /**
     *注册信息
     */
    fun register() {
        // This chain has no finish block. On the member-number path the loading dialog stays up
        // through queryMemberInfo and getDeviceToken, and memberServiceQuery hides it. Each error
        // block hides it too.
        netRequest {
            request {
                showLoading()
                val json = JSONObject()
                json["mobilephone"] = binding.editPhone.originalText.toString()
                json["logintype"] = "02"
                json["operationsence"] = "02"
                json["authcode"] = authCode //发送短信的id
                json["verifycode"] = binding.editCode.text.toString() //验证码
                json["thirdpltacc"] = thirdpltacc //第三方渠道账号
                json["thirdpltapp"] = thirdpltapp //第三方app标识号
                // "02" is sent as "01" and "03" as "03". Any other value, including null, leaves
                // thirdplttype out of the request.
                if ("02" == thirdplttype) {
                    json["thirdplttype"] = "01"
                } else if ("03" == thirdplttype) {
                    json["thirdplttype"] = "03"
                }
                json["deviceno"] = DeviceUtil.getDeviceId(this@RegisterActivity) //设备信息
                RetrofitCreator.create(LoginService::class.java).login(RetrofitCreator.reqData(json))
            }
            success {
                // The whole response is parsed into UserBean, and its memberno decides which
                // branch runs.
                var user: UserBean = Gson().fromJson(it.toString(), object : TypeToken<UserBean>() {}.type)
                if (!StringUtil.isEmpty(user.memberno)) {
                    //有会员号，查询会员数据
                    queryMemberInfo(user.memberno)
                } else {
                    hideLoading()
                    //获取用户二维码账号
                    it?.getJSONArray("servicelist")?.let {
                        // Takes the first entry whose servicetype is "0002". For types [0001,
                        // 0002, 0002], index 1 is used and the loop stops. An empty or missing
                        // list leaves qraccno unset.
                        var size = it.size
                        if (size > 0) {
                            for (index in 0 until size step 1) {
                                val itemObject = it.getJSONObject(index)
                                if ("0002" == itemObject.getString("servicetype")) {
                                    //用户二维码账号
                                    user.qraccno = itemObject.getString("serviceid")
                                    user.serviceifopen = itemObject.getString("serviceifopen")
                                    break
                                }
                            }
                        }
                    }
                    // On this branch the user is saved without a device token, because
                    // getDeviceToken runs only on the member-number branch.
                    SpUtils.put("user_bean", user)
                    showToast("登录成功")
                    // The "close" event is posted before this screen finishes, matching the end of
                    // memberServiceQuery.
                    EventBus.getDefault().post(EventBusBean("close"))
                    finish()
                }
            }
            error {
                hideLoading()
                showToast(it)
            }
        }
    }


    /**
     * Restoring authCode lets a code requested before recreation still be submitted with the typed
     * code.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val authCode: String? = savedInstanceState.getString("authCode")
            if (!StringUtil.isEmpty(authCode)) {
                this.authCode = authCode!!
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An empty authCode is not written, so onCreate leaves the field at its default in that
        // case.
        if (!StringUtil.isEmpty(authCode)) {
            outState.putString("authCode", authCode)
        }
    }


    /**
     *用户信息
     */
    fun queryMemberInfo(memberno: String) {
        // Second step of the chain. It stores the mobile number and the raw response text, then
        // passes the parsed user to getDeviceToken.
        netRequest {
            request {
                val json = JSONObject()
                json["memberno"] = memberno
                json["querytype"] = "00"
                RetrofitCreator.create(LoginService::class.java).queryMemberInfo(RetrofitCreator.reqData(json))
            }
            success {
                LogUtil.e("注册页面成功", it.toString())
                //存储手机号和用户信息
                var user: UserBean = Gson().fromJson(it.toString(), object : TypeToken<UserBean>() {}.type)
                LogUtil.e("注册页面存入的user=" + Gson().toJson(user))
                SpUtils.put("login_mobile", user.mobilephone) //存入手机号
                SpUtils.put("login_info_json", it.toString())
                getDeviceToken(user)
            }


            error {
                hideLoading()
                showToast(it)
            }
        }
    }


    /**
     *设备登录
     */
    fun getDeviceToken(user: UserBean) {
        // Third step. It adds the devicetoken to the user from queryMemberInfo and saves it under
        // user_bean and under login_info_json, replacing the raw text stored one step earlier.
        netRequest {
            request {
                val json = JSONObject()
                json["memberno"] = user.memberno
                json["deviceno"] = DeviceUtil.getDeviceId(this@RegisterActivity)
                RetrofitCreator.create(LoginService::class.java).getDeviceToken(RetrofitCreator.reqData(json))
            }
            success {
                user.devicetoken = it?.getString("devicetoken")
                SpUtils.put("user_bean", user)

                SpUtils.put("login_info_json", user)//所有信息存储
                // memberServiceQuery reads the user back from SpUtils, so it has to run after the
                // puts above.
                memberServiceQuery()
            }
            error {
                hideLoading()
                showToast(it)
            }
        }
    }


    /**
     *会员管理服务查询
     */
    fun memberServiceQuery() {
        // Last step of the chain. It looks up the member's services and updates the stored user's
        // QR account fields.
        netRequest {
            request {
                // Reads the user saved by getDeviceToken. If none is stored, memberno is sent as
                // null.
                val user = SpUtils.getUser()
                var json = JSONObject()
                json["memberno"] = user?.memberno
                RetrofitCreator.create(QrcodeService::class.java).queryMemberService(RetrofitCreator.reqData(json))
            }

            success {
                //会员账户服务集合
                it?.getJSONArray("servicelist")?.let {
                    var size = it.size
                    if (size > 0) {
                        for (index in 0 until size step 1) {
                            val itemObject = it.getJSONObject(index)
                            // Same first-match rule as in register(). Only the first "0002" entry
                            // updates the user and triggers the refresh event.
                            if ("0002" == itemObject.getString("servicetype")) {
                                //用户二维码账号
                                val user = SpUtils.getUser()
                                user?.qraccno = itemObject.getString("serviceid")
                                user?.serviceifopen = itemObject.getString("serviceifopen")
                                // This throws if no user was saved under user_bean.
                                SpUtils.setUser(user!!)
                                EventBus.getDefault().post(EventBusBean("tag_login_refresh_accbal"))
                                break
                            }
                        }
                    }
                }
            }
            // Hides the loading dialog, shows the success toast, posts "close" and finishes,
            // whether or not a "0002" entry was found.
            finish {
                hideLoading()
                showToast("登录成功")
                EventBus.getDefault().post(EventBusBean("close"))
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops ticking once the activity is
        // destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
