/*
 * Closes the user's ride-code account after authorising a chosen Alipay or WeChat account to
 * receive the balance. Tapping the close button (only with a stored user) opens a confirmation
 * dialog, and confirming starts the authorisation that matches selectType. The Alipay auth code
 * comes back through openAuthCallback, while the WeChat code arrives as an EventBus event in
 * receiveMsg. Both paths call getthirdpltacc to exchange the code for a third-party account
 * number, and gotoAccountClose then submits the cancellation with that number.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.OpenAuthTask
import com.bsit.wftong.http.RetrofitCreator
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.databinding.ActivityQrcodeAccountDeleteBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.wenzhou_citycard.base.BaseActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.dialog.lib.widget.MessageDialog

class QrcodeAccountDeleteActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityQrcodeAccountDeleteBinding
    var SELECT_TYPE_ALI = "alipay"
    var SELECT_TYPE_WX = "wxpay"
    /**
     * Defaults to Alipay and changes only in onClick; it selects which authorisation
     * showCloseDialog starts and is sent as paytype.
     */
    var selectType: String = SELECT_TYPE_ALI


    /**
     * Only an OK status continues, with channel "03" for Alipay; any other status shows a toast
     * and sends no request.
     */
    val openAuthCallback = OpenAuthTask.Callback { status, memo, extraInfo ->
        if (status == OpenAuthTask.OK) {
            val authCode = extraInfo.getString("auth_code")
            getthirdpltacc(authCode!!, "YOUR_ALIPAY_APP_ID", "03")
        } else {
            showToast("支付宝授权失败，请稍后重试！")
        }
    }

    /**
     * 支付宝三方账户授权
     */
    fun aliAuth() {

        // 如果拉起支付宝授权成功,会通过 callback 返回用户的 auth_code,否则返回非 9000 的结果
        val map: MutableMap<String, String> = HashMap()
        map["url"] =
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=111"
        // The result of this authorisation is delivered to openAuthCallback, not returned here.
        OpenAuthTask(this).execute(
            "jzgjapp_city",
            OpenAuthTask.BizType.AccountAuth, map, openAuthCallback,  // 回调
            true
        )
    }

    override fun getLayoutId(): ViewGroup {
        binding = ActivityQrcodeAccountDeleteBinding.inflate(layoutInflater)
        return binding.root
    }


    /**
     * Loading is shown when the request is built and hidden here only on error; on success it
     * stays visible until the finish block in gotoAccountClose.
     */
    fun getthirdpltacc(code: String, appid: String, chnlid: String) {
        netRequest {
            request {
                showLoading()
                val params = JSONObject()
                params["code"] = code
                params["appid"] = appid
                params["chnlid"] = chnlid
                return@request RetrofitCreator.create(LoginService::class.java).getthirdpltacc(
                    RetrofitCreator.reqData(
                        params,
                        "member/query/getthirdpltacc/V1"
                    )
                )
            }
            success {
                // A missing thirdpltacc field or a null response throws here because of the
                // non-null assertion.
                gotoAccountClose(it?.getString("thirdpltacc")!!)
            }
            error {
                showToast(it)
                hideLoading()
            }
        }
    }


    fun gotoAccountClose(thirdpltacc: String) {


        netRequest {
            request {
                val user = SpUtils.getUser()
                val params = JSONObject()
                // Without a stored user the params stay empty, but the request is still sent.
                if (null != user) {
                    params["memberno"] = user.memberno
                    params["servicetype"] = "0002"
                    // paytype carries the raw selectType string, either "alipay" or "wxpay".
                    params["paytype"] = selectType
                    params["payno"] = thirdpltacc
                    params["serviceid"] = user.qraccno
                }
                return@request RetrofitCreator.create(LoginService::class.java).cancelQrcodeAccount(
                    RetrofitCreator.reqData(params)
                )
            }
            success {
                val dialog = MessageDialog(this@QrcodeAccountDeleteActivity)
                    .title("温馨提示")
                    .content("乘车码账户注销申请成功,请等待审核!")
                    .buttonCount(1)
                    .buttonTexts("返回")
                dialog.show()
                // Touching outside does not close the dialog, so the page closes only through its
                // single button.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setButtonClickListeners({
                    dialog.dismiss()
                    this@QrcodeAccountDeleteActivity.finish()
                })
            }
            error {
                showToast(it)
            }
            // Runs after success or error and hides the loading that getthirdpltacc showed.
            finish { hideLoading() }

        }
    }


    override fun initView() {
        binding.commonHead.tvTitle.text = "乘车码注销"
        binding.btnClose.setOnClickListener(this)
        binding.layoutWxSelect.setOnClickListener(this)
        binding.layoutAliSelect.setOnClickListener(this)

        // This registration lets receiveMsg get the WeChat auth code, and onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_ali_select -> {
                selectType = SELECT_TYPE_ALI
                binding.ivAliSelect.setImageResource(R.mipmap.ic_selected_hight)
                binding.ivWxSelect.setImageResource(R.mipmap.ic_select_normal2)
            }

            R.id.layout_wx_select -> {
                selectType = SELECT_TYPE_WX
                binding.ivAliSelect.setImageResource(R.mipmap.ic_select_normal2)
                binding.ivWxSelect.setImageResource(R.mipmap.ic_selected_hight)
            }
            R.id.btn_close -> {
                // Checking for a stored user here stops the flow before any authorisation starts.
                if (SpUtils.getUser() == null) {
                    showToast("未查询到账户信息！")
                } else {
                    showCloseDialog()
                }
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Runs on the main thread and handles only the WeChat auth-code tag; a bean of a type other
     * than String would throw on the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMsg(busBean: EventBusBean) {
        when (busBean.tag) {
            "tag_get_wx_auth_code" -> {
                val authCode = busBean.bean as String
                getthirdpltacc(authCode, "YOUR_WECHAT_APP_ID", "02")
            }
        }
    }

    fun showCloseDialog() {
        var dialog = MessageDialog(this)
            .title("温馨提示")
            .content("乘车码注销操作成功后不能找回，账户余额会转移至选择授权的第三方账户，是否确认注销？")
            .buttonTexts("取消", "确认注销")

        dialog.show()
        dialog.setButtonClickListeners(
            { dialog.dismiss() },
            {
                dialog.dismiss()
                // Any value other than the Alipay type falls through to WeChat authorisation.
                if (selectType == SELECT_TYPE_ALI) {
                    aliAuth()
                } else {
                    wxAuth()
                }
            })


    }

    /**
     * Sends the authorisation request only; the code it yields reaches this activity later through
     * receiveMsg, which passes it on with channel "02".
     */
    fun wxAuth() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.sendReq(req)
    }

}
