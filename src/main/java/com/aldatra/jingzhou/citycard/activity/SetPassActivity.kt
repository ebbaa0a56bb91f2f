/*
 * Sets or resets an account password from two password fields and, when registering, goes on to
 * log the user in. The caller's extras decide the path: submit checks the input, fetches a
 * one-time key, then calls register or changePass with that key. A reset ends by closing the
 * screen. A registration continues through queryMemberInfo and getDeviceToken, saves the user to
 * preferences, posts a "close" event and finishes. The loading indicator is shown before this
 * chain and hidden at each success end or error.
 */
package com.aldatra.jingzhou.citycard.activity

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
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
import com.aldatra.jingzhou.citycard.databinding.ActivitySetPassBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.wenzhou_citycard.base.BaseActivity
import com.ui.base.dialog.TipDialog
import com.module.app.base.utils.DeviceUtils
import com.module.app.base.utils.CryptoUtils
import com.security.crypto.cipher.CipherUtils
import java.io.IOException
import org.greenrobot.eventbus.EventBus

/**
 * 设置密码界面
 */
class SetPassActivity : BaseActivity(), View.OnClickListener{

    /**
     * Assigned in getLayoutId; every other method reaches the views through it.
     */
    lateinit var binding: ActivitySetPassBinding

    //是否显示密码
    var isShowPass1 = false
    /**
     * Both flags start false, so the first tap on an eye icon shows its field's text and the next
     * tap masks it again.
     */
    var isShowPass2 = false

    /**
     * "register" sends the request chain to register and any other value sends it to changePass;
     * "change" also makes initData read memberno.
     */
    var from = ""
    var phone = ""
    /**
     * authcode
     */
    var authCode = ""
    /**
     * 验证码 verifycode
     */
    var verifycode = ""

    /**
     * Only filled when from is "change", and only read by changePass.
     */
    var memberno = ""

    override fun getLayoutId(): ViewGroup {
        binding = ActivitySetPassBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Each extra read here must be present, because !! throws if a key is missing. memberno is
     * required only when from is "change".
     */
    override fun initData() {
        intent.extras?.apply {
            from = getString("from")!!
            phone = getString("phone")!!
            authCode = getString("authcode")!!
            verifycode = getString("verifycode")!!
            if ("change" == from){
                memberno = getString("memberno")!!
            }
        }
    }

    override fun initView() {
        binding.commonHead.tvTitle.text = "设置密码"
        binding.ivOpen1.setOnClickListener(this)
        binding.ivOpen2.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both icons follow the same pattern: flip the flag, swap the icon, then switch the
            // field between plain and masked text.
            R.id.iv_open1 -> {
                isShowPass1 = !isShowPass1
                if (isShowPass1) { // 显示密码
                    binding.ivOpen1.setImageResource(R.mipmap.ic_pass_open)
                    //如果选中，显示密码
                    binding.editPass1.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else { // 隐藏密码
                    binding.ivOpen1.setImageResource(R.mipmap.ic_pass_unopen)
                    //否则隐藏密码
                    binding.editPass1.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            R.id.iv_open2 -> {
                isShowPass2 = !isShowPass2
                if (isShowPass2) { // 显示密码
                    binding.ivOpen2.setImageResource(R.mipmap.ic_pass_open)
                    //如果选中，显示密码
                    binding.editPass2.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else { // 隐藏密码
                    binding.ivOpen2.setImageResource(R.mipmap.ic_pass_unopen)
                    //否则隐藏密码
                    binding.editPass2.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            R.id.btn_submit -> {
                if (CryptoUtils.isEmpty(binding.editPass1.text.toString()) || CryptoUtils.isEmpty(binding.editPass2.text.toString())) {
                    showToast("请输入密码")
                    return
                }
                // The two fields are compared as exact strings, so a trailing space in one of them
                // fails the match.
                if (binding.editPass1.text.toString() != binding.editPass2.text.toString()) {
                    showToast("两次输入密码不一致")
                    return
                }
                // Only the length of the first field is checked, since it already equals the
                // second. For example, 8 and 20 characters pass, while 7 or 21 are rejected.
                if (binding.editPass1.text.toString().length < 8 || binding.editPass1.text.toString().length > 20) {
                    showToast("请输入8-20位数字字母组合密码")
                    return
                }
                // The loading indicator stays up through the request chain below. Each error
                // branch and each final success hides it.
                showLoading()
                getOtp()
            }
        }
    }


    /**
     * 获取 OTP 动态获取随机密钥
     */
    fun getOtp() {
        netRequest(this) {
            request {
                val params = JSONObject()
                params["otptype"] = "01"
                RetrofitCreator.create(LoginService::class.java).getOtp(RetrofitCreator.reqData(params))
            }
            // Both branches read the same two fields. The "otp" value is later decoded as hex and
            // used as the key, and "otpcode" is sent back so the server can match that key.
            success {
                if ("register" == from){
                    val otp = it!!.getString("otp") //随机密钥
                    val otpCode = it.getString("otpcode") //密钥唯一的标识
                    register(otp, otpCode)
                }else{
                    val otp = it!!.getString("otp") //随机密钥
                    val otpCode = it.getString("otpcode") //密钥唯一的标识
                    changePass(otp, otpCode)
                }
            }
            error {
                hideLoading()
                showToast(it)
            }
        }
    }

    /**
     * 重置密码
     */
    fun changePass(otp: String, otpCode: String) {
        netRequest(this) {
            request {
                val params = JSONObject()
                params["memberno"] = memberno
                params["authcode"] = authCode
                params["verifycode"] = verifycode
                // The new password is never sent as typed; it goes through encryptPass using the
                // one-time key just fetched.
                params["newpassword"] = encryptPass(binding.editPass1.text.toString(), otp)
                params["otpcode"] = otpCode
                RetrofitCreator.create(LoginService::class.java).resetPass(RetrofitCreator.reqData(params))
            }
            // A reset does not log the user in: the screen only closes.
            success {
                showToast("密码重置成功")
                hideLoading()
                finish()
            }
            error {
                hideLoading()
                showToast(it)
            }
        }
    }


    /**
     * 新用户注册
     */
    fun register(otp: String, otpCode: String) {
        netRequest(this){
            request {
                val params = JSONObject()
                params["mobilephone"] = phone
                params["logintype"] = "01" //手机号登录
                params["operationsence"] = "02"
                params["authcode"] = authCode
                params["verifycode"] = verifycode
                params["loginpasswd"] = encryptPass(binding.editPass1.text.toString(), otp)
                params["otpcode"] = otpCode
                // The device number sent here is the same value getDeviceToken sends later.
                params["deviceno"] = DeviceUtils.getDeviceNo(this@SetPassActivity)
                RetrofitCreator.create(LoginService::class.java).login(RetrofitCreator.reqData(params))

            }
            success {
                hideLoading()
                // Both branches pass the returned memberno to queryMemberInfo. When iffirstreg is
                // "N", that call is delayed until the dialog is confirmed.
                if ("N" == it?.getString("iffirstreg")){
                    val memberno = it!!.getString("memberno") //会员注册号
                    showRegistered(memberno)
                } else {
                    LogUtil.e("注册返回的数据===" + Gson().toJson(it))
                    val memberno = it!!.getString("memberno") //会员注册号
                    queryMemberInfo(memberno)
                }
            }
            error {
                hideLoading()
                showToast(it)
            }
        }
    }
    // 显示用户已经注册
    fun showRegistered(memberno: String) {
        val dialog = TipDialog(this)
        dialog.setTitleText("温馨提示").setContent("账号已存在,已使用新密码登录！").setButtonCount(1)
            .setConfirmText("确定").show()
        // With outside touches ignored, the confirm button is the way to reach queryMemberInfo
        // from this dialog.
        dialog.setCanceledOnTouchOutside(false) //点击外部不可取消
        dialog.setOnConfirmListener {
            dialog.dismiss()
            queryMemberInfo(memberno)
        }
    }

    /**
     * 查询用户信息
     */
    fun queryMemberInfo(memberno: String) {
        netRequest(this){
            request {
                // register hid the indicator on success, so it is shown again here for the rest of
                // the chain.
                showLoading()
                val params = JSONObject()
                params["memberno"] = memberno
                params["querytype"] = "00"
                RetrofitCreator.create(LoginService::class.java).queryMemberInfo(RetrofitCreator.reqData(params))
            }
            success {
                LogUtil.e("查询用户信息成功", it.toString())
                // The whole response is mapped onto UserBean, and the raw JSON text is kept in
                // preferences next to the phone number.
                val bean = Gson().fromJson<UserBean>(it.toString(), object : TypeToken<UserBean>() {}.type)
                LogUtil.e("用户信息转换结果==" + Gson().toJson(bean))
                SpUtils.put("login_mobile", bean.mobilephone) //手机号
                SpUtils.put("login_info_json", it.toString())
                getDeviceToken(bean)
            }

            error {
                hideLoading()
                showToast(it)
            }
        }
    }

    // 获取设备令牌后完成登录
    fun getDeviceToken(user: UserBean) {
        netRequest(this){
            request {
                val params = JSONObject()
                params["memberno"] = user.memberno
                params["deviceno"] = DeviceUtils.getDeviceNo(this@SetPassActivity)
                RetrofitCreator.create(LoginService::class.java).getDeviceToken(RetrofitCreator.reqData(params))
            }
            success {
                val deviceToken = it?.getString("devicetoken")
                user.devicetoken = deviceToken
                hideLoading()
                showToast("登录成功")
                SpUtils.put("user_bean", user)
                // Other screens listening on the default EventBus receive "close" before this one
                // finishes.
                EventBus.getDefault().post(EventBusBean("close"))
                finish()
            }
            error {
                hideLoading()
                showToast(it)
            }
        }
    }

    /**
     * 密码加密工具方法
     */
    private fun encryptPass(pass: String, otp: String?): String {
        // The password is reduced to its SM3 digest first. That hex digest, not the password, is
        // what gets encrypted with the one-time key.
        val sm3Pass = CryptoUtils.SM3Encode(pass) //取SM3摘要参与加密
        var encryptData = ""
        try {
            // If encrypt throws IOException, the stack trace is printed and the empty initial
            // value is returned instead.
            encryptData = CipherUtils.encrypt(CryptoUtils.hexToBytes(otp), CryptoUtils.hexToBytes(sm3Pass))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return encryptData
    }
}
