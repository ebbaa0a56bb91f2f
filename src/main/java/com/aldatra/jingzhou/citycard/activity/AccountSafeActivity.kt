/*
 * Builds the account-security screen and routes each tapped entry either straight to another
 * screen or through a member-service query first. Both query methods send the stored member number
 * to queryMemberService and scan the returned servicelist for the first entry whose servicetype is
 * "0002". Each then chooses between opening a page and showing an error dialog. The activity
 * registers with the default EventBus in initView and unregisters in onDestroy, so while it is
 * alive it finishes itself when a "page_close_setting" event arrives.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.View
import android.view.ViewGroup

import com.miniprogram.app.page.util.MiniProgramUtil

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.databinding.ActivityAccountSafeBinding
import com.aldatra.jingzhou.citycard.interface_.QrcodeService
import com.aldatra.wenzhou_citycard.base.BaseActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账户安全
 */
class AccountSafeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in getLayoutId; any access before that call throws, since the property is lateinit.
     */
    lateinit var binding: ActivityAccountSafeBinding

    override fun getLayoutId(): ViewGroup {
        binding = ActivityAccountSafeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // Paired with the unregister in onDestroy; without this call receiveMsg is never delivered
        // any event.
        EventBus.getDefault().register(this@AccountSafeActivity)
        binding.commonHead.tvTitle.text = "账户安全"
        binding.changePassText.setOnClickListener(this)
        binding.changePhoneText.setOnClickListener(this)
        binding.deleteAccountLayout.setOnClickListener(this)
        binding.qrcodeDeleteText.setOnClickListener(this)
    }

    override fun initData() {

    }

    /**
     * Gate for the ride-code deletion screen: it opens QrcodeAccountDeleteActivity only when a
     * "0002" entry exists and its serviceifopen is not "I". If serviceifopen is "I", the dialog
     * reports that deletion is pending. A null or empty list, or one with no "0002" entry, leaves
     * the default "not opened" message for the dialog.
     */
    fun memberServiceQuery2() {
        netRequest(this) {
            request {

                val service = RetrofitCreator.create(QrcodeService::class.java)
                val requestBody = JSONObject().apply {
                    put("memberno", SpUtils.getUser()?.memberno)
                }
                service.queryMemberService(RetrofitCreator.reqData(requestBody))
            }
            success {
                var serviceopen = false
                var msg = "未开通乘车码"
                val serviceList = it?.getJSONArray("servicelist")
                if (serviceList != null && serviceList.size > 0) {
                    for (index in 0 until serviceList.size) {
                        val jsQueryServiceObj = serviceList.getJSONObject(index)
                        if ("0002" == jsQueryServiceObj.getString("servicetype")) {
                            if ("I" == jsQueryServiceObj.getString("serviceifopen")) {
                                serviceopen = false
                                msg = "乘车码账户注销中，请等待通过后继续操作"
                            } else {
                                serviceopen = true
                            }
                            // Only the first "0002" entry decides the outcome; later duplicates
                            // are ignored.
                            break

                        }
                    }
                }

                if(!serviceopen){
                    ServiceProtocol.showErrDialog(this@AccountSafeActivity, msg)
                } else {
                    openActivity(QrcodeAccountDeleteActivity::class.java)
                }
            }
            // Request failures show the received message as a toast, and no page opens.
            error {
                showToast(it)
            }
        }
    }

    /**
     * Inverse of memberServiceQuery2: any "0002" entry blocks AccountDeleteActivity and shows a
     * dialog instead. A missing or empty list, or one without such an entry, opens it. With
     * serviceifopen "I" the dialog says deletion is pending; any other value asks the user to
     * delete the ride-code account first.
     */
    fun memberServiceQuery() {
        netRequest(this) {
            request {

                val service = RetrofitCreator.create(QrcodeService::class.java)
                val requestBody = JSONObject().apply {
                    put("memberno", SpUtils.getUser()?.memberno)
                }
                service.queryMemberService(RetrofitCreator.reqData(requestBody))
            }
            success {
                var serviceopen = false
                var msg = ""
                val serviceList = it?.getJSONArray("servicelist")
                if (serviceList != null && serviceList.size > 0) {
                    for (index in 0 until serviceList.size) {
                        val jsQueryServiceObj = serviceList.getJSONObject(index)
                        if ("0002" == jsQueryServiceObj.getString("servicetype")) {

                            if ("I" == jsQueryServiceObj.getString("serviceifopen")) {
                                msg = "乘车码账户注销中，请等待通过后继续操作"
                            } else {
                                msg = "请先注销乘车码账户"
                            }
                            // Set in both branches, so here it means a ride-code entry was found,
                            // not that the service is open.
                            serviceopen = true

                            break

                        }
                    }
                }

                // An existing ride-code account blocks deleting the main account
                if(!serviceopen){
                    openActivity(AccountDeleteActivity::class.java)
                } else {
                    ServiceProtocol.showErrDialog(this@AccountSafeActivity, msg)
                }
            }
            error {
                showToast(it)
            }
        }
    }

    /**
     * Only the four views registered in initView reach this handler; any other id falls through
     * with no action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_change_pass -> {
                openActivity(ChangePassActivity::class.java)
            }
            R.id.tv_change_phone -> {
                // Changing the phone number is handled by a mini-program page, not a native
                // activity.
                MiniProgramUtil.openPage(this@AccountSafeActivity, "pages/ChangeMobile/ChangeMobile")
            }
            R.id.layout_delete_account -> {
                memberServiceQuery()

            }
            R.id.tv_qrcode_delete -> {
                memberServiceQuery2()
            }

        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this@AccountSafeActivity);
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMsg(bean: EventBusBean) {
        if ("page_close_setting" == bean.tag) {
            this@AccountSafeActivity.finish()
        }
    }


}
