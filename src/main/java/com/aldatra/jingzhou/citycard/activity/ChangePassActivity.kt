/*
 * Lets a signed-in user change their password through two chained network requests. A submit click
 * checks the old, new and confirmation fields locally, shows a loading indicator and calls getOtp.
 * The otp and otpcode from that response go to changePass, which encrypts both passwords with the
 * otp and sends them. On success the stored user data is cleared, a relogin event is posted and
 * the screen closes. The three eye icons each switch one field between masked and plain text.
 */
package com.aldatra.jingzhou.citycard.activity

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.databinding.ActivityChangePassBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.wenzhou_citycard.base.BaseActivity
import com.misc.crypto.common.util.CryptoUtils
import ext.crypto.core.cipher.DataCipher
import java.io.IOException
import org.greenrobot.eventbus.EventBus

/**
 * 修改密码
 */
class ChangePassActivity : BaseActivity(), View.OnClickListener {
    /**
     * Visibility flags for the old, new and confirmation fields; each flips on its icon's click
     * and then picks both the icon and the transformation method.
     */
    var isShowPass1 = false
    var isShowPass2 = false
    var isShowPass3 = false

    /**
     * Assigned in getLayoutId, which must run before initView or any click handler reads a view;
     * earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityChangePassBinding

    //获取布局Id
    override fun getLayoutId(): ViewGroup {
        binding = ActivityChangePassBinding.inflate(layoutInflater)
        return binding.root
    }


    //初始化视图
    override fun initView() {
        binding.commonHead.tvTitle.text = "修改密码"
        binding.open1Icon.setOnClickListener(this)
        binding.open2Icon.setOnClickListener(this)
        binding.open3Icon.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
    }

    /**
     * A null view has a null id and matches no branch, so the click is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_open1 -> {
                isShowPass1 = !isShowPass1
                // Example: the first click sets the flag to true, shows the open icon and plain
                // text; a second click restores the masked state.
                if (isShowPass1) {
                    binding.open1Icon.setImageResource(R.mipmap.ic_pass_open)
                    binding.pass1Edit.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    binding.open1Icon.setImageResource(R.mipmap.ic_pass_unopen)
                    binding.pass1Edit.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
            R.id.iv_open2 -> {
                isShowPass2 = !isShowPass2
                if (isShowPass2) {
                    binding.open2Icon.setImageResource(R.mipmap.ic_pass_open)
                    binding.pass2Edit.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    binding.open2Icon.setImageResource(R.mipmap.ic_pass_unopen)
                    binding.pass2Edit.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
            R.id.iv_open3 -> {
                isShowPass3 = !isShowPass3
                if (isShowPass3) {
                    binding.open3Icon.setImageResource(R.mipmap.ic_pass_open)
                    binding.pass3Edit.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    binding.open3Icon.setImageResource(R.mipmap.ic_pass_unopen)
                    binding.pass3Edit.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
            R.id.btn_submit -> {
                // The checks run in a fixed order: empty field, new equal to old, confirmation
                // mismatch, then length. The first failure shows its toast and returns, so only
                // one message appears. Example: old and new both "abc12345" reports the equality
                // error even if the confirmation differs.
                if (CryptoUtils.isEmpty(binding.pass1Edit.text.toString())
                    || CryptoUtils.isEmpty(binding.pass2Edit.text.toString())
                    || CryptoUtils.isEmpty(binding.pass3Edit.text.toString())
                ) {
                    showToast("请输入密码")
                    return
                }
                if (binding.pass1Edit.text.toString() == binding.pass2Edit.text.toString()) {
                    showToast("新旧输入密码不能一致")
                    return
                }
                if (binding.pass2Edit.text.toString() != binding.pass3Edit.text.toString()) {
                    showToast("新密码不一致")
                    return
                }
                val newPass = binding.pass2Edit.text.toString()
                // Only the length of the new password is enforced, inclusive at both ends: 7 or 21
                // characters are rejected, 8 or 20 are accepted.
                if (newPass.length < 8 || newPass.length > 20) {
                    showToast("请输入8-20位数字字母组合密码")
                    return
                }

                // The indicator stays up across both requests; it is hidden in each error callback
                // and in the final success.
                showLoading()
                getOtp()
            }
        }

    }

    //获取验证码
    fun getOtp() {
        // First step: the otptype value is sent as given, and the response supplies the otp and
        // otpcode used by changePass.
        netRequest<BaseResp> {
            request {
                val jsonObject = JSONObject()
                jsonObject.put("otptype", "01")
                RetrofitCreator.create(LoginService::class.java)
                    .getOtp(RetrofitCreator.reqData(jsonObject))
            }
            success {
                // The !! throws if the response or its otp field is null, so changePass never
                // receives a null otp.
                val otp = it?.getString("otp")!!
                val otpCode = it.getString("otpcode")
                changePass(otp, otpCode)
            }
            error {
                hideLoading()
                showToast(it)
            }
        }
    }

    //修改密码
    fun changePass(otp: String, otpCode: String) {

        // Second step: both passwords are encrypted with the same otp, and otpCode is returned
        // unchanged under the otpcode key.
        netRequest<BaseResp> {
            request {
                val user = SpUtils.getUser()
                val jsonObject = JSONObject()
                // If no user is stored, memberno is put as null.
                jsonObject.put("memberno", user?.memberno)
                jsonObject.put("newpassword", encryptPass(binding.pass2Edit.text.toString(), otp))
                jsonObject.put("oldpassword", encryptPass(binding.pass1Edit.text.toString(), otp))
                jsonObject.put("otpcode", otpCode)
                RetrofitCreator.create(LoginService::class.java)
                    .changePass(RetrofitCreator.reqData(jsonObject))
            }
            // Removes the three stored keys, then posts the relogin tag on the default EventBus
            // before finishing.
            success {
                showToast("请使用新密码重新登录！")
                hideLoading()
                SpUtils.remove("user_bean")
                SpUtils.remove("user_head_image")
                SpUtils.remove("limit_show_ad")
                EventBus.getDefault().post(EventBusBean("tag_relogin_activity"))
                finish()
            }
            error {
                hideLoading()
                showToast(it)
            }
        }
    }

    /**
     * 加密密码
     * @param pass 密码明文
     * @param otp 密方
     */
    private fun encryptPass(pass: String, otp: String): String {
        // The plaintext is first hashed with SM3 to hex. The hash bytes are then encrypted with
        // the otp bytes as the key, so the plaintext itself is not sent. On IOException the stack
        // trace is printed and an empty string goes into the request.
        val sm3Pass = CryptoUtils.sm3Encode(pass)
        return try {
            DataCipher.encrypt(
                CryptoUtils.hexToBytes(otp),
                CryptoUtils.hexToBytes(sm3Pass)
            )
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    //初始化数据
    override fun initData() {}
}
