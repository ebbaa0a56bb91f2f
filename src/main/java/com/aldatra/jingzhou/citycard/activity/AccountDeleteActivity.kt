/*
 * Account cancellation screen: the delete button opens an AccountCloseDialog, which calls back
 * into getAuthCode and submit through its listener interface. getAuthCode keeps the tapped view
 * and requests an SMS code; on success the returned authcode is stored and a 60-second countdown
 * locks that view. submit needs both authCode and the typed code before cancelAccount sends them
 * with the stored user's phone and member number. A successful cancellation clears saved keys,
 * posts an EventBus event and finishes the activity.
 */
package com.aldatra.jingzhou.citycard.activity

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.databinding.ActivityAccountDeleteBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.jingzhou.citycard.view.AccountCloseDialog
import com.aldatra.wenzhou_citycard.base.BaseActivity

import org.greenrobot.eventbus.EventBus

class AccountDeleteActivity : BaseActivity(), AccountCloseDialog.OnAccountCloseDialogListener {
    lateinit var binding: ActivityAccountDeleteBinding
    lateinit var dialog: AccountCloseDialog
    override fun getLayoutId(): ViewGroup {
        binding = ActivityAccountDeleteBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {

    }

    override fun initView() {
        binding.commonHead.tvTitle.setText("账户注销")
        binding.deleteButton.setOnClickListener {
            // A new dialog is built on every tap and replaces the dialog field, so submit
            // dismisses the one created last.
            dialog = AccountCloseDialog(this)
            dialog.show()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setAccountCloseDialogListener(this)
        }
    }

    /**
     * Stays empty until requestAuthCode succeeds, and submit refuses to continue while it is
     * empty.
     */
    var authCode: String = ""
    var timeLength: Int = 60
    /**
     * Kept so the timer can write into the view and re-enable it; while it is null the timer's
     * safe calls do nothing.
     */
    var getCodeText: TextView? = null

    // Counts down 60 seconds before the verification code can be requested again
    val countDownTimer: CountDownTimer =
        object : CountDownTimer((60 * 1000).toLong(), (1 * 1000).toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates the remaining time, so 59400 ms shows as "59S".
                getCodeText?.text = "${millisUntilFinished.toInt() / 1000}" + "S"
            }

            override fun onFinish() {
                // Undoes the setClickable(false) made when the code was sent, allowing another
                // request.
                getCodeText?.isClickable = true
                getCodeText?.text = "获取验证码"
            }
        }

    override fun submit(code: String) {
        // Checked first, so a code typed before any SMS request is rejected with the
        // authorization-code message.
        if (authCode.isNullOrEmpty()) {
            showToast("未获取到短信授权码")
            return
        }
        if (code.isNullOrEmpty()) {
            showToast("请输入短信验证码")
            return
        }
        // The dialog closes before the request starts, so an error is shown only as a toast.
        dialog.dismiss()
        cancelAccount(code)
    }

    fun cancelAccount(code: String) {
        netRequest {
            this.request {
                showLoading()
                JSONObject().apply {
                    val user = SpUtils.getUser()
                    put("mobilephone", user?.mobilephone)
                    put("memberno", user?.memberno)
                    put("authcode", authCode)
                    put("verifycode", code)
                }.run {
                    RetrofitCreator.create(LoginService::class.java).accountCancel(
                        RetrofitCreator.reqData(this)
                    )
                }
            }
            this.success {
                showToast("账户注销成功")
                // Removes the locally stored account keys before other screens are told to close
                // and this one finishes.
                SpUtils.remove("user_bean")
                SpUtils.remove("user_head_image")
                SpUtils.remove("limit_show_ad")
                // Subscribers that listen for the "page_close_setting" tag receive this; this
                // activity finishes itself separately below.
                EventBus.getDefault().post(
                    EventBusBean(
                        tag = "page_close_setting"
                    )
                )
                this@AccountDeleteActivity.finish()
            }
            this.error {
                showToast(it)
            }
            this.finish {
                // Hides the loading indicator shown in the request block.
                hideLoading()
            }
        }
    }

    fun requestAuthCode() {
        netRequest {
            this.request {
                showLoading()
                JSONObject().apply {
                    put("mobilephone", SpUtils.getUser()?.mobilephone)
                    put("smstemplate", "03")
                }.run {
                    RetrofitCreator.create(LoginService::class.java)
                        .getAuthCode(
                            RetrofitCreator.reqData(this)
                        )
                }
            }
            this.success {
                showToast("已发送！")
                // The server's authcode is kept for cancelAccount, which sends it next to the code
                // the user types.
                authCode = it?.getString("authcode")!!
                // Locks the view for the countdown; onFinish makes it clickable again.
                getCodeText?.setClickable(false)
                countDownTimer.start()
            }
            this.error {
                showToast(it)
            }
            this.finish {
                hideLoading()
            }
        }
    }

    override fun getAuthCode(view: View) {
        // The dialog's view is cast to TextView so the countdown can write its seconds into it.
        getCodeText = view as TextView
        requestAuthCode()
    }

    override fun onDestroy() {
        // Stops the timer so onTick and onFinish no longer touch the view after the screen is
        // destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
