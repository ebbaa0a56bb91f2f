/*
 * Runs the first step of a password reset: it checks an 11-character phone number, looks up the
 * member number for it, and only after that lookup succeeds does it request an SMS code and start
 * a 60-second countdown on the code button. The Next button needs a non-empty SMS code and a
 * member number that was looked up for the exact phone now in the field. It then passes the phone,
 * the returned authcode, the typed code and the member number to SetPassActivity, and closes this
 * screen.
 */
package com.aldatra.jingzhou.citycard.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import c.m.a.a.a.s
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.databinding.ActivityForgetPassBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.wenzhou_citycard.base.BaseActivity

class ForgetPassActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityForgetPassBinding
    /**
     * Empty until a getAuthCode request succeeds, and sent on as "authcode" with whatever value it
     * holds at that point.
     */
    var authCode = ""
    /**
     * A failed lookup leaves the earlier memberno and memberPhone in place, so the phone
     * comparison in the Next branch is what stops an old pair from being used for a new number.
     */
    var memberno = ""
    var memberPhone = "" // the phone memberno was looked up for


    override fun getLayoutId(): ViewGroup {
        binding = ActivityForgetPassBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.commomHead.tvTitle.text = "忘记密码"
        binding.editPhone.setFormatType(0)
        binding.tvGetCode.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    /**
     * This is read only once, when countDownTimer is built; property initializers run in order, so
     * it is 60 then (60000 ms total, 1000 ms ticks). Changing it later does not change the timer.
     */
    var timeLength = 60
    private val countDownTimer: CountDownTimer =
        object : CountDownTimer((timeLength * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 59400 ms left shows as "59S".
                binding.tvGetCode.text = (millisUntilFinished.toInt() / 1000).toString() + "S"
            }

            override fun onFinish() {
                binding.tvGetCode.isClickable = true
                binding.tvGetCode.text = "获取验证码"
            }
        }


    override fun initData() {

    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.tv_get_code -> {

                if (s.j(binding.editPhone.originalText.toString())) {
                    showToast("请输入手机号")
                    return
                }
                // Only the character count is checked here; the characters themselves are not.
                if (binding.editPhone.originalText.length != 11) {
                    showToast("请输入正确的手机号")
                    return
                }
                // The button stays unclickable while the countdown runs; onFinish or a failed
                // request makes it clickable again.
                binding.tvGetCode.isClickable = false
                showLoading()
                // requestAuthCode is called from this lookup's success block, so an SMS is
                // requested only for a number that has a member record.
                queryMemberInfoWithPhoneNum(binding.editPhone.originalText.toString())
            }
            R.id.btn_next -> {

                if (s.j(binding.editPhone.originalText.toString())) {
                    showToast("请输入手机号")
                    return
                }
                if (binding.editPhone.originalText.length != 11) {
                    showToast("请输入正确的手机号")
                    return
                }
                if (s.j(binding.editCode.text.toString())) {
                    showToast("请输入短信验证码")
                    return
                }

                // memberno is set only by a successful lookup, so this step waits until a code has
                // been requested for the number now in the field.
                if (s.j(memberno) || memberPhone != binding.editPhone.originalText.toString()) {
                    showToast("根据手机号找不到该用户")
                    return
                }

                val bundle = Bundle()
                bundle.putString("phone", binding.editPhone.originalText.toString())
                bundle.putString("authcode", authCode)
                bundle.putString("verifycode", binding.editCode.text.toString())
                bundle.putString("memberno", memberno)
                bundle.putString("from","change")
                openActivity(SetPassActivity::class.java,bundle)
                // Closing this screen means pressing back from SetPassActivity does not return to
                // the code form.
                finish()
            }
        }
    }


    fun queryMemberInfoWithPhoneNum(phone: String) {
        netRequest(this) {
            request {
                val params = JSONObject()
                params.put("mobilephone", phone)
                params.put("querytype", "01")
                RetrofitCreator.create(LoginService::class.java)
                    .queryMemberInfo(RetrofitCreator.reqData(params))
            }
            success {
                hideLoading()
                // memberPhone is recorded together with memberno so the Next branch can confirm
                // which number the lookup was made for.
                memberno = it?.getString("memberno")!!
                memberPhone = phone
                LogUtil.e(TAG, "queryMemberInfoWithPhoneNum: $memberno")
                requestAuthCode()
            }
            error {
                binding.tvGetCode.isClickable = true
                hideLoading()
                showToast(it)
            }
        }
    }


    fun requestAuthCode() {
        netRequest(this) {

            request {
                val params = JSONObject()
                params.put("mobilephone", binding.editPhone.originalText.toString())
                params.put("smstemplate", "02")
                RetrofitCreator.create(LoginService::class.java)
                    .getAuthCode(RetrofitCreator.reqData(params))
            }
            success {
                showToast("已发送！")
                authCode = it?.getString("authcode")!!
                // The countdown starts only after the SMS request succeeds; a failed request shows
                // no countdown.
                countDownTimer.start()
            }
            error {
                // Makes the button clickable again right away so the user can retry without
                // waiting for a countdown.
                binding.tvGetCode.isClickable = true
                showToast(it)
            }
            finish {
                hideLoading()
            }

        }
    }

    override fun onDestroy() {
        // Cancelling first stops any further onTick or onFinish callbacks from writing to binding
        // after the activity has been destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
