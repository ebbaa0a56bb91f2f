/*
 * Runs the login screen, which has three entry paths: password, SMS code, and WeChat or Alipay
 * authorization. Password login fetches an OTP pair with getOtp and then calls login. SMS login
 * calls login directly, sending the authCode that getAuthCode stored earlier. The third-party
 * paths pass an authorization code to getthirdpltacc, which resolves an account and looks the
 * member up by it with queryMemberInfoWithThirdacc. Every successful member lookup continues to
 * queryHeadPic and then getDeviceToken, which stores the user, closes the screen and calls the
 * static mLoginCallback.
 */
package com.aldatra.jingzhou.citycard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.OpenAuthTask
import com.bsit.wftong.http.RetrofitCreator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.databinding.ActivityLoginBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.wenzhou_citycard.base.BaseActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.mobile.android.app.utils.DeviceUtils
import com.mobile.android.app.utils.Md5Utils
import com.mobile.android.app.utils.StringUtils
import encrypt.android.app.base.CipherUtils
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener itself, so one onClick dispatches every clickable view by id. It
 * is registered with EventBus from initView until onDestroy so that it can receive the WeChat
 * authorization code.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    var thirdAuthCount = 0

    /**
     * Toggled by tv_login_type. It decides which fields login sends and whether btn_login goes
     * through getOtp first.
     */
    var isPassLogin = true //是否密码登录
    /**
     * Empty until getAuthCode succeeds. After that it holds the server's authcode, which SMS login
     * sends back together with the code the user typed.
     */
    var authCode = ""
    var verifyCode = ""

    /**
     * On OpenAuthTask.OK it reads auth_code from the result bundle and passes it to getthirdpltacc
     * with channel "03". Any other result code only shows a failure toast.
     */
    val openAuthCallback = OpenAuthTask.Callback { resultCode, memo, result ->
        if (resultCode == OpenAuthTask.OK) {
            val authCode = result.getString("auth_code")
            getthirdpltacc(authCode!!, "your_alipay_app_id", "03")
        } else {
            showToast("支付宝授权失败，请稍后重试！")
        }
    }

    /**
     * Starts Alipay's OpenAuthTask with the auth URL in params. The result comes back
     * asynchronously through openAuthCallback, not from this method.
     */
    fun aliAuth() {
        val params = HashMap<String?, String?>()
        params["url"] =
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=your_alipay_app_id&scope=auth_user&state=111"

        val aliAuth = OpenAuthTask(this)
        aliAuth.execute(
            "wfapipayauth", OpenAuthTask.BizType.AccountAuth,
            params, openAuthCallback, true
        )
    }

    /**
     * 登录
     */
    fun login(otp: String, otpCode: String) {
        // Loading is already shown by onClick. It stays up through the success chain and is hidden
        // only by an error block or by getDeviceToken.
        netRequest {
            request {
                val paramsJson = JSONObject().apply {
                    put("mobilephone", binding.editPhone.getOriginalText().toString())

                    // The password branch sends logintype "00", the OTP-encrypted password and the
                    // otpcode unchanged. The SMS branch sends "01", the stored authCode and the
                    // entered verifycode.
                    if (isPassLogin) {
                        put("logintype", "00")
                        put("loginpasswd", encryptPass(binding.editPass.text.toString(), otp))
                        put("otpcode", otpCode)
                        // Hashes "MI" followed by the raw password to 32 lowercase characters. For
                        // password "abc" the string hashed is "MIabc".
                        val md5Pass = Md5Utils.md5("MI" + binding.editPass.text, 32).lowercase()
                        put("wenzhoupassword", md5Pass)
                    } else {
                        put("logintype", "01")
                        put("authcode", authCode)
                        put("verifycode", binding.editVerifyCode.getOriginalText().toString())
                    }
                    put("operationsence", "01")
                    put("deviceno", DeviceUtils.deviceId(this@LoginActivity))
                }
                RetrofitCreator.create(LoginService::class.java).login(RetrofitCreator.reqData(paramsJson))
            }
            success {

                LogUtil.e("登录成功",it.toString())
                // The member number from the login response keys the next lookup. success does not
                // hide loading because the chain is still running.
                val memberno = it?.getString("memberno")
                queryMemberInfo(memberno!!)
            }

            error {
                hideLoading()
                showToast(it)
            }
        }
    }

    /**
     * 查询用户信息
     */
    fun queryMemberInfo(memberno: String) {
        // Uses querytype "00" to look up by member number. queryMemberInfoWithThirdacc uses the
        // same service method with querytype "02" and third-party fields instead.
        netRequest {
            request {
                val paramsJson = JSONObject().apply {
                    put("memberno", memberno)
                    put("querytype", "00")
                }
                RetrofitCreator.create(LoginService::class.java).queryMemberInfo(RetrofitCreator.reqData(paramsJson))
            }
            success {
                LogUtil.e("查询用户信息返回成功===",it.toString())
                // The response is parsed into UserBean and also saved as raw JSON under
                // login_info_json. login_mobile is saved only on this path, not on the third-party
                // one.
                val bean = Gson().fromJson<UserBean>(
                    it.toString(),
                    object : TypeToken<UserBean>() {}.type
                )
                SpUtils.put("login_mobile",bean.mobilephone)
                SpUtils.put("login_info_json",it.toString())//保存用户信息json
                queryHeadPic(bean)
            }

            error {
                hideLoading()
                showToast(it)
            }
        }
    }

    /**
     * 查询头像
     */
    fun queryHeadPic(user:UserBean){
        // Stores headpic only when it is non-empty, so an empty value never overwrites a stored
        // image. getDeviceToken is called from finish, not success, with the same UserBean.
        netRequest {
            request {
                val paramsJson = JSONObject().apply {
                    put("memberno", user.memberno)
                }
                RetrofitCreator.create(LoginService::class.java).queryHeadPic(RetrofitCreator.reqData(paramsJson))
            }
            success {
                val imgUrl = it?.getString("headpic")
                if (!StringUtils.isEmpty(imgUrl)){
                    SpUtils.put("user_head_image",imgUrl)
                }
            }

            finish {
                getDeviceToken(user)
            }
        }
    }

    /**
     * 查询用户信息
     */
    fun queryMemberInfoWithThirdacc(thirdpltacc: String, thirdpltapp: String,thirdplttype:String) {
        // The incoming channel is mapped to a different thirdplttype. A WeChat call with "02"
        // sends "01", Alipay's "03" sends "03", and any other value sends no thirdplttype.
        netRequest {
            request {
                val paramsJson = JSONObject().apply {
                    put("thirdpltacc", thirdpltacc)
                    put("thirdpltapp", thirdpltapp)

                    if ("02" == thirdplttype) {//微信
                        put("thirdplttype", "01")
                    } else if ("03" == thirdplttype) {//支付宝
                        put("thirdplttype", "03")
                    }
                    put("querytype", "02")
                }
                val service = RetrofitCreator.create(LoginService::class.java)
                service.queryMemberInfo(RetrofitCreator.reqData(paramsJson))
            }
            success {
                val bean = Gson().fromJson<UserBean>(
                    it.toString(),
                    object : TypeToken<UserBean>() {}.type
                )
                SpUtils.put("login_info_json",it.toString())

                queryHeadPic(bean)
            }

            // For error code "M703" it opens RegisterActivity with the three third-party values,
            // passing thirdplttype in its unmapped form ("02" or "03"). Any other code shows the
            // message. Loading is hidden in both cases.
            errorWithErrorCode {errorMsg,errorCode ->
                if ("M703"== errorCode){
                    val bundle = Bundle()
                    bundle.putString("thirdpltacc", thirdpltacc)
                    bundle.putString("thirdpltapp", thirdpltapp)
                    bundle.putString("thirdplttype", thirdplttype)
                    openActivity(RegisterActivity::class.java, bundle)
                }else{
                    showToast(errorMsg)
                }
                hideLoading()
            }
        }
    }


    /**
     * 设置设备token
     */
    fun getDeviceToken(user: UserBean) {
        // Sends the member number with the same device id used in login.
        netRequest {
            request {
                val paramsJson = JSONObject().apply {
                    put("memberno", user.memberno)
                    put("deviceno", DeviceUtils.deviceId(this@LoginActivity))
                }
                RetrofitCreator.create(LoginService::class.java).getDeviceToken(RetrofitCreator.reqData(paramsJson))
            }
            // Copies devicetoken into the bean and saves the whole bean under user_bean before
            // closing the screen. onDestroy clears mLoginCallback, but it runs only after finish
            // returns, so the callback is still set when it is called here.
            success {
                LogUtil.e("设备登录","成功")
                val token = it?.getString("devicetoken")
                user.devicetoken = token
                SpUtils.put("user_bean",user)
                hideLoading()
                showToast("登录成功")
                finish()
                mLoginCallback?.onSuccess()
            }

            error {
                hideLoading()
                showToast(it)
            }
        }
    }

    /**
     * 获取OTP 密钥及随机因子
     */
    fun getOtp() {
        // Sends otptype "01". On success the returned otp and otpcode go straight into login, and
        // loading stays up.
        netRequest {
            request {
                val paramsJson = JSONObject().apply {
                    put("otptype", "01")
                }
                RetrofitCreator.create(LoginService::class.java).getOtp(RetrofitCreator.reqData(paramsJson))
            }
            success {
                val otp = it!!.getString("otp")
                val otpCode = it.getString("otpcode")

                login(otp!!, otpCode)
            }

            error {
                hideLoading()
                showToast(it)
            }
        }
    }

    /**
     * Passes the password through StringUtils.SM3Encode and converts both otp and that result with
     * StringUtils.toBytes. It then calls CipherUtils.encrypt with the otp bytes first. On
     * IOException it returns the empty string, which login then sends as loginpasswd.
     */
    internal fun encryptPass(pass: String, otp: String): String {
        val sm3Pass: String = StringUtils.SM3Encode(pass)
        var encrypted = ""
        try {
            encrypted =
                CipherUtils.encrypt(StringUtils.toBytes(otp), StringUtils.toBytes(sm3Pass))
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return encrypted
    }


    /**
     * 微信登录   获取thirdpltacc
     */
    fun loginWithWx() {
        // Nothing comes back to this method. The code reaches the activity later in receiveMsg, as
        // an EventBus event tagged tag_get_wx_auth_code.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        val api = WXAPIFactory.createWXAPI(this, "your_wechat_app_id")
        api.sendReq(req)
    }

    /**
     * 通过 code 获取thirdpltacc
     */
    fun getthirdpltacc(code: String, appid: String, chnlid: String,) {
        // showLoading runs inside the request block. callers pass chnlid "02" for WeChat and "03"
        // for Alipay. appid is forwarded as thirdpltapp, and an empty thirdpltacc ends the flow
        // with a toast.
        netRequest {
            request {
                showLoading()
                val paramsJson = JSONObject().apply {
                    put("code", code)
                    put("appid", appid)
                    put("chnlid", chnlid)
                }
                val service = RetrofitCreator.create(LoginService::class.java)
                service.getthirdpltacc(RetrofitCreator.reqData(paramsJson))
            }
            success {
                LogUtil.e("第三方登录",it.toString())
                val thirdpltacc = it?.getString("thirdpltacc")
                if (!StringUtils.isEmpty(thirdpltacc)){
                    queryMemberInfoWithThirdacc(thirdpltacc!!,appid,chnlid)
                } else {
                    hideLoading()
                    showToast("授权失败！")
                }
            }

            error {
                showToast(it)
                hideLoading()
            }
        }
    }

    /**
     * Read once, when countDownTimer is constructed, so changing it later does not change the
     * countdown. It must be declared above countDownTimer, or it would still be 0 when the timer
     * is built.
     */
    var timeLength = 60
    /**
     * Runs for 60 seconds with 1-second ticks. The label uses integer division, so 59998 ms left
     * shows "59S后重试".
     */
    private val countDownTimer = object : CountDownTimer((timeLength * 1000).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.tvGetCode.setText("${millisUntilFinished.toInt() / 1000}S后重试")
        }

        // Re-enables tv_get_code, which onClick disabled before requesting a code.
        override fun onFinish() {
            binding.tvGetCode.setClickable(true)
            binding.tvGetCode.setText("获取验证码")
        }
    }

    /**
     * 获取验证码
     */
    fun getAuthCode() {
        // On success it stores authcode and starts the countdown. On error it re-enables the
        // button itself, because no countdown will do it. finish hides loading in both cases.
        netRequest {
            request {
                showLoading()
                val paramsJson = JSONObject().apply {
                    put("mobilephone", binding.editPhone.getOriginalText().toString())
                    put("smstemplate", "01")
                }
                val service = RetrofitCreator.create(LoginService::class.java)
                service.getAuthCode(RetrofitCreator.reqData(paramsJson))
            }
            success {
                showToast("已发送！")
                authCode = it!!.getString("authcode")!!
                countDownTimer.start()
            }

            error {
                binding.tvGetCode.setClickable(true)
                showToast(it)
            }

            finish {
                hideLoading()
            }
        }
    }

    /**
     * mLoginCallback is static, so it outlives any single activity instance. start(context,
     * callBack) sets it after startActivity, which returns before the new activity is created.
     */
    companion object {
        var mLoginCallback:OnUserLogin?=null

        fun start(context:Context){
            context.startActivity(Intent(context,LoginActivity::class.java))
        }

        fun start(context:Context,callBack:OnUserLogin){
            context.startActivity(Intent(context,LoginActivity::class.java))
            mLoginCallback = callBack
        }
    }

    lateinit var binding: ActivityLoginBinding

    /**
     * binding is assigned only here, so any code that reads binding depends on this having run
     * first.
     */
    override fun getLayoutId(): ViewGroup {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the exit animation set in the finish override.
        overridePendingTransition(R.anim.in_popup, 0)
    }

    override fun initView() {
        // Unregistered in onDestroy. Without registration, receiveMsg never gets the WeChat code
        // or the close event.
        EventBus.getDefault().register(this)

        // The phone and verify-code fields are given different format types, 0 and 1.
        binding.editPhone.setFormatType(0)
        binding.editVerifyCode.setFormatType(1)
        binding.tvForgetPass.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvUserFile.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvLoginType.setOnClickListener(this)
        binding.tvGetCode.setOnClickListener(this)
        binding.tvRegister.setOnClickListener(this)
        binding.tvCommonProblem.setOnClickListener(this)
        binding.ivLoginWx.setOnClickListener(this)
        binding.ivLoginAli.setOnClickListener(this)

    }

    override fun initData() {
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.out_popup)
    }

    /**
     * Delivered on the main thread, so it can touch views and start requests. The "close" tag
     * closes the screen and notifies the callback just as a successful login does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMsg(busBean: EventBusBean) {
        if ("tag_get_wx_auth_code" == busBean.tag) {
            val authCode = busBean.bean as String
            LogUtil.e("收到微信授权码")
            getthirdpltacc(authCode, "your_wechat_app_id", "02")
        }else if ("close" == busBean.tag){
            finish()
            mLoginCallback?.onSuccess()
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tv_user_file -> {
                val bundle = Bundle()
                bundle.putString("url", "https://citycard.example/userAgreement.html")
                bundle.putString("title", "用户协议")
                openActivity(CommonWebActivity::class.java, bundle)
            }
            R.id.tv_privacy -> {
                val bundle = Bundle()
                bundle.putString("url", "https://citycard.example/privacyPolicy.html")
                bundle.putString("title", "隐私政策")
                openActivity(CommonWebActivity::class.java, bundle)
            }

            // Checks run in this order: agreement checkbox, phone, then the field for the current
            // mode. The SMS branch passes empty OTP values because login reads otp and otpCode
            // only in password mode.
            R.id.btn_login -> {
                if (!binding.checkbox.isChecked) {
                    showToast("请先阅读并同意示例公司《用户协议》及《隐私政策》")
                    return
                }

                if (StringUtils.isEmpty(binding.editPhone.getOriginalText().toString())) {
                    showToast("请输入登录手机号")
                    return
                }

                if (isPassLogin) {
                    if (StringUtils.isEmpty(binding.editPass.text.toString())) {
                        showToast("请输入登录密码")
                        return
                    }
                    showLoading()
                    getOtp()
                } else {
                    if (StringUtils.isEmpty(binding.editVerifyCode.getOriginalText().toString())) {
                        showToast("请输入短信验证码")
                        return
                    }
                    showLoading()
                    login("","")
                }
            }

            R.id.tv_login_type -> {
                // Swaps which input and code button are visible and updates both labels, so the
                // screen matches what login will send.
                isPassLogin = !isPassLogin
                if (isPassLogin) {
                    binding.editPass.visibility = View.VISIBLE
                    binding.editVerifyCode.visibility = View.GONE
                    binding.tvGetCode.visibility = View.GONE
                    binding.tvPassTitle.text = "密码"
                    binding.tvLoginType.text = "短信验证码登录"
                } else {
                    binding.editPass.visibility = View.GONE
                    binding.editVerifyCode.visibility = View.VISIBLE
                    binding.tvGetCode.visibility = View.VISIBLE
                    binding.tvPassTitle.text = "验证码"
                    binding.tvLoginType.text = "账号密码登录"
                }
            }

            R.id.tv_get_code -> {
                if (!binding.checkbox.isChecked) {
                    showToast("请先阅读并同意示例公司《用户协议》及《隐私政策》")
                    return
                }

                if (StringUtils.isEmpty(binding.editPhone.getOriginalText().toString())) {
                    showToast("请输入手机号")
                    return
                }

                // Requires exactly 11 characters from getOriginalText. The button is then disabled
                // to block repeat requests until the countdown ends or the request fails.
                if (binding.editPhone.getOriginalText().length != 11) {
                    showToast("请输入正确的手机号")
                    return
                }

                binding.tvGetCode.setClickable(false)
                getAuthCode()//发短信
            }

            R.id.tv_common_problem -> {
                openActivity(LoginComProblemActivity::class.java)
            }
            R.id.tv_register -> {
                openActivity(RegisterActivity::class.java)
            }

            R.id.tv_forget_pass -> {
                openActivity(ForgetPassActivity::class.java)
            }

            // The WeChat and Alipay entries require the agreement checkbox just like the other
            // logins.
            R.id.iv_login_wx -> {
                if (!binding.checkbox.isChecked) {
                    showToast("请先阅读并同意示例公司《用户协议》及《隐私政策》")
                    return
                }
                loginWithWx()
            }

            R.id.iv_login_ali -> {
                if (!binding.checkbox.isChecked) {
                    showToast("请先阅读并同意示例公司《用户协议》及《隐私政策》")
                    return
                }
                aliAuth()
            }
        }
    }

    /**
     * Called after getDeviceToken succeeds or when a "close" event arrives.
     */
    interface OnUserLogin{
        fun onSuccess()
    }

    /**
     * Cancelling the timer keeps onTick and onFinish from touching this activity's views after it
     * is destroyed. The static callback is cleared so it does not hold on to whoever registered
     * it.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        EventBus.getDefault().unregister(this)
        mLoginCallback = null
        super.onDestroy()
    }
}
