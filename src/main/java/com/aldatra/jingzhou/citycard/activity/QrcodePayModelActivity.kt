/*
 * Shows the user's deduction methods as one list, stored-value entries first and then contract-pay
 * entries, and lets the user sign up for a method, cancel one or make one the default. The first
 * list comes from the "pay_models" parcelable in the launching intent. Every server call builds a
 * JSONObject with a different "type" and sends it through QrcodeService.querySignStatus. After a
 * cancel or a default change, the full status is queried again and the list is rebuilt. Signing
 * leaves the app for WeChat or a URI handler and sets isNeedRefresh, so the list is reloaded once
 * when the screen resumes.
 */
package com.aldatra.jingzhou.citycard.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import common.ui.widget.dialog.TipDialog
import common.kit.util.ToastUtil
import com.alipay.sdk.app.OpenAuthTask
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.adapter.PayModelAdapter
import com.aldatra.jingzhou.citycard.bean.SignBean
import com.aldatra.jingzhou.citycard.bean.ThirdQrcodeSignBean
import com.aldatra.jingzhou.citycard.bean.WxSignBean
import com.aldatra.jingzhou.citycard.databinding.ActivityQrcodePayModelBinding
import com.aldatra.jingzhou.citycard.interface_.QrcodeService
import com.aldatra.wenzhou_citycard.base.BaseActivity
import com.bsit.wftong.http.RetrofitCreator
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import common.text.core.util.ext.StringUtil

class QrcodePayModelActivity : BaseActivity(), OnItemClickListener,
    OnItemChildClickListener {
    /**
     * Created in initView, so any method that reaches it (initData, querySignStatus) needs
     * initView to have run first, or the lateinit access throws.
     */
    lateinit var mAdapter : PayModelAdapter
    lateinit var binding: ActivityQrcodePayModelBinding

    /**
     * Holds the two groups last shown, either parcelled in by the caller or rebuilt from the
     * server response in querySignStatus.
     */
    var thirdQrcodeSignBean: ThirdQrcodeSignBean? = null
    /**
     * Set just before handing off to WeChat or Alipay, and read by onResume to trigger one status
     * query on return.
     */
    var isNeedRefresh=false
    override fun getLayoutId(): ViewGroup {
        binding = ActivityQrcodePayModelBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        val extras= intent.extras
        if(extras!=null){
            thirdQrcodeSignBean= extras.getParcelable("pay_models")
            if(thirdQrcodeSignBean!=null){
                val list= arrayListOf<SignBean>()
                // The list order matches querySignStatus: stored-value items come before
                // contract-pay items, so positions stay consistent after a refresh.
                list.addAll(thirdQrcodeSignBean!!.storedValue)
                list.addAll(thirdQrcodeSignBean!!.contractPay)
                mAdapter.setList(list)
            }
        }
    }

    override fun initView() {
        binding.commonHead.tvTitle.text = "扣款方式"
        mAdapter= PayModelAdapter()
        binding.recycleView.layoutManager= LinearLayoutManager(this)
        binding.recycleView.adapter=mAdapter
        mAdapter.setOnItemClickListener(this)
        // Taps on layout_default go to onItemChildClick; taps elsewhere on the row go to
        // onItemClick.
        mAdapter.addChildClickViewIds(R.id.layout_default)
        mAdapter.setOnItemChildClickListener(this)


    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if(view.id==R.id.layout_default){
            val item=adapter.getItem(position)as SignBean
            // Only an enabled method (enabled == 1) can become the default; any other value shows
            // a toast and sends nothing.
            if(item.enabled!=1){
                showToast("请先开通该支付方式")
            }else{
                val dialog=TipDialog(this)
                dialog.setTitleText("温馨提示")
                    .setContentText("是否设置为默认支付方式？")
                    .setButtonTexts("取消","确认").show()
                // The first lambda handles cancel and only closes the dialog; the second closes it
                // and then sends the default-change request.
                dialog.setOnButtonClickListener({ dialog.dismiss() }){
                    dialog.dismiss()
                    changePayType(item)
                }


            }
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
       val item=adapter.getItem(position) as SignBean
        // Routing by state and payType: an enabled "02" asks to cancel, a disabled "03" starts
        // signing, a disabled "04" only shows a toast, and "01" is ignored either way.
        if(item.enabled==1){
            if(item.payType=="01"){
                return
            }
            val dialog=TipDialog(this)
            dialog.setTitleText("温馨提示")
                .setContentText("是否解绑当前签约模式?")
                .setButtonTexts("取消","确认").show()
            dialog.setOnButtonClickListener({ dialog.dismiss() }){
                dialog.dismiss()
                unBindType(item)
            }

        }else{
            if(item.payType=="01"){
                return
            }
            if(item.payType=="04"){
                ToastUtil.show("敬请期待！")
                return
            }
            signNewType(item)
        }

    }


    override fun onResume() {
        super.onResume()
        if(isNeedRefresh){
            // Cleared before querying, so later resumes do not query again until another sign flow
            // sets it.
            isNeedRefresh=false
            querySignStatus()
        }

    }

    //查询所有扣款方式协议情况
    fun querySignStatus() {
       // Only one netRequest block in this class omits showLoading/hideLoading, and this one
       // includes them, so a refresh shows the loading state.
       netRequest(this) {
           request {
               showLoading()
               val userInfo= SpUtils.getUser()

               val params= JSONObject().apply {
                   put("qrinstid", "00000001")
                   put("qraccno", userInfo?.qraccno)
                   put("type", "fetchPlatUserPayTypeInfoAll")
               }
               RetrofitCreator.create(QrcodeService::class.java)
                   .querySignStatus(RetrofitCreator.reqData(params))
           }
           success {
               LogUtil.e("二维码账户签约状态"+it)
               val resultData=it?.getJSONObject("resultdata")
               val payTypeInfo=resultData?.getJSONArray("payTypeInfo")
               // The response must have at least two entries: index 0 carries a "storedValue" JSON
               // string and index 1 a "contractPay" JSON string. With fewer entries the list is
               // left unchanged.
               if(payTypeInfo!=null&&payTypeInfo.size>1){
                   val storedValueBean=payTypeInfo.getJSONObject(0)
                   val contractPayBean=payTypeInfo.getJSONObject(1)
                   val type1=object : TypeToken<List<SignBean>>() {}.type
                   // The group arrives as an embedded JSON string, not as a nested array, so it is
                   // parsed a second time with Gson into a SignBean list.
                   val storeValue: List<SignBean> = Gson().fromJson(storedValueBean.getString("storedValue"),type1)

                   val type2=object : TypeToken<List<SignBean>>() {}.type
                   val contractPay: List<SignBean> = Gson().fromJson(contractPayBean.getString("contractPay"),type2)
                   // Replaces the bean passed in through the intent, so later reads see server
                   // data.
                   thirdQrcodeSignBean = ThirdQrcodeSignBean(storeValue, contractPay)

                   val list= arrayListOf<SignBean>()
                   list.addAll(thirdQrcodeSignBean!!.storedValue)
                   list.addAll(thirdQrcodeSignBean!!.contractPay)
                   mAdapter.setList(list)
               }
           }
           error {
               showToast(it)
           }
           finish {
               hideLoading()
           }
       }

    }

    //签约新的渠道
    fun signNewType(item: SignBean) {
        netRequest(this) {
            request {
                showLoading()
                val userInfo= SpUtils.getUser()
                val params= JSONObject().apply {
                    put("qrinstid","00000001")
                    put("qraccno",userInfo?.qraccno)
                    put("type","signing")
                    // fromtype follows payType: "02" → "1", "03" → "2", "04" → "3". Any other
                    // payType sends no fromtype.
                    when(item.payType){
                        "02"->{
                            put("fromtype","1")
                        }
                        "03"->{
                            put("fromtype","2")
                        }
                        "04"->{
                            put("fromtype","3")
                        }

                    }
                }
                RetrofitCreator.create(QrcodeService::class.java)
                    .querySignStatus(RetrofitCreator.reqData(params))
            }
            success {
                LogUtil.e("签约新的渠道"+it)
                val resultData=it?.getJSONObject("resultdata")
                if(item.payType=="02"){
                    //微信签约

                    val type=object : TypeToken<WxSignBean>() {}.type
                    // The whole resultdata object is turned back into text and parsed as
                    // WxSignBean, which gives the pre_entrustweb_id used in the WeChat request.
                    val signBean:WxSignBean = Gson().fromJson("$resultData",type)

                    val api: IWXAPI =
                        WXAPIFactory.createWXAPI(this@QrcodePayModelActivity, null)
                    api.registerApp("YOUR_WECHAT_APP_ID")
                    val req = WXOpenBusinessWebview.Req()
                    req.businessType = 12
                    val queryInfoMap = HashMap<String, String>()
                    queryInfoMap["pre_entrustweb_id"] = signBean.pre_entrustweb_id
                    // The server's pre_entrustweb_id is the only query value passed to the WeChat
                    // business webview.
                    req.queryInfo = queryInfoMap
                    api.sendReq(req) // 跳转到微信客户端完成签约
                    // The WeChat result is not delivered to this activity, so the next onResume
                    // refresh shows the new status.
                    isNeedRefresh=true
                }else if(item.payType=="03") {
                    //支付宝签约
                    var pageRedirectionData:String?=null
                    if(resultData!=null){
                        pageRedirectionData = resultData.getString("pageRedirectionData")

                    }
                    // An empty or missing pageRedirectionData ends the Alipay path silently, with
                    // no redirect and no refresh flag.
                    if(!StringUtil.isEmpty(pageRedirectionData)){
                        signWithALiPay(pageRedirectionData!!)
                    }

                }
            }
            error {
                showToast(it)
            }
            finish {
                hideLoading()
            }
        }
    }

    fun signWithALiPay(signData:String){
        // Set before startActivity so the flag is already true when this activity resumes after
        // the external flow.
        isNeedRefresh=true
        val intent = Intent(Intent.ACTION_VIEW)
        // The server string is opened as a URI with ACTION_VIEW, and the system chooses which app
        // handles it.
        intent.setData(Uri.parse(signData))
        startActivity(intent)


    }
    val openAuthCallback: OpenAuthTask.Callback=object : OpenAuthTask.Callback{
        override fun onResult(resultCode: Int, memo: String?, bizResult: Bundle?) {
            // Any result other than OpenAuthTask.OK leaves the list as it is.
            if(resultCode==OpenAuthTask.OK){//成功回调
                querySignStatus()
            }
        }

    }
    //修改默认支付渠道
    fun changePayType(signBean:SignBean) {
       netRequest(this){
           request {
               val userInfo= SpUtils.getUser()
               val params= JSONObject().apply {
                   put("qrinstid", "00000001")
                   put("qraccno", userInfo?.qraccno)
                   put("type", "configPlatUserDefaultPayTypeInfo")
                   // Stored value ("01") is sent with paymodel "11". Every other method uses
                   // paymodel "10" with its own paytype; for example "03" sends paymodel "10" and
                   // paytype "03".
                   if(signBean.payType=="01"){
                       put("paymodel", "11")
                       put("paytype","01")
                   }else{
                       put("paymodel", "10")
                       put("paytype", signBean.payType)
                   }
               }
               RetrofitCreator.create(QrcodeService::class.java)
                   .querySignStatus(RetrofitCreator.reqData(params))
           }
           success {
               LogUtil.e("修改默认支付渠道"+it)
               // The list is re-queried instead of edited in place, so the default flag shown
               // always comes from the server.
               querySignStatus()
           }
           error {
               showToast(it)
           }

       }
    }
    //解约
    fun unBindType(item: SignBean) {
        netRequest(this){
            request{
                showLoading()
                val userInfo= SpUtils.getUser()

                val params= JSONObject().apply {
                    put("qrinstid","00000001")
                    put("qraccno",userInfo?.qraccno)
                    put("type","cancel")
                    // Uses the same payType→fromtype mapping as signNewType; for example,
                    // cancelling "03" sends fromtype "2".
                    when(item.payType){
                        "02"->{
                            put("fromtype","1")
                        }
                        "03"->{
                            put("fromtype","2")
                        }
                        "04"->{
                            put("fromtype","3")
                        }
                    }
                }
                RetrofitCreator.create(QrcodeService::class.java)
                    .querySignStatus(RetrofitCreator.reqData(params))
            }
            success {
                LogUtil.e("渠道解约"+it)
                showToast("解约成功")
                // The refreshed list replaces the adapter data, so the cancelled method reappears
                // in its not-enabled state.
                querySignStatus()
            }
            error {
                showToast(it)
            }
            finish{
                hideLoading()
            }
        }
    }
}
