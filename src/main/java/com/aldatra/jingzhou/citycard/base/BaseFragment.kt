/*
 * Base class for screens that run network requests in coroutines and share login handling.
 * Subclasses implement initView and initData, which onViewCreated calls once the loading dialog
 * exists. netRequest fills a RequestAction with the caller's callbacks, runs the request in the
 * fragment's lifecycleScope, and routes the response to success, to the error callbacks, or to the
 * relogin dialog. That dialog checks a flag shared through BaseActivity, so a fragment does not
 * open one while the flag is set. Confirming the dialog clears login data and posts a relogin
 * event.
 */
package com.aldatra.jingzhou.citycard.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import c.i.b.d.TipDialog
import c.k.b.ToastUtils
import c.m.a.a.a.StringUtils
import c.m.a.a.f.LoadingDialog
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.JieApplication
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.LoginActivity
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.wenzhou_citycard.base.BaseActivity
import com.aldatra.wenzhou_citycard.http.RequestAction
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment() {

    private lateinit var mContext: Context
    /**
     * Cancelled in onDestroy when a subclass has assigned it; netRequest does not set it.
     */
    var job: Job? = null
    private var loadingDialog: LoadingDialog? = null
    var tokenLossDialog: TipDialog? = null//token过期弹窗
    /**
     * Compared with the whole exception message, so only this exact text counts as a server fault.
     */
    private val SERVER_ERROR = "HTTP 500 Internal Server Error"
    private val HTTP_ERROR_TIP = "服务器或者网络连接错误"


    //网络请求 自带数据解析
    fun <T> Fragment.netRequest(block: RequestAction<T>.() -> Unit) {

        // The caller's block runs first and fills in the callbacks, so they are all fixed before
        // the coroutine starts.
        val action = RequestAction<T>()
        block(action)

        // lifecycleScope ties the request to the fragment's lifecycle, so the request is cancelled
        // when the fragment is destroyed.
        lifecycleScope.launch {
            try {
                action.start?.invoke()

                val body = action.request?.invoke()
                LogUtil.e("请求结果" + body)
                //判断请求结果是否成功
                if (body!!.isOkey(body.result)) {
                    //成功，则顺利解析，并回调
                    action.success?.invoke(body.getData(body.dataenc!!))
                    LogUtil.e("密文解析" + body.getData(body.dataenc!!))
                } else {
                    // Result codes H901 and H902 open the relogin dialog with the server's
                    // description, and neither errorCode nor error is called.
                    if ("H901" == body.result || "H902" == body.result) {
                        showTokenLossDialog(body.resultdesc)
                    } else {
                        LogUtil.e("请求错误：" + body.resultdesc + "---错误码：" + body.result)
                        action.errorCode?.invoke(body.result)
                        action.error?.invoke(body.resultdesc)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so a cancelled request is not reported to error as a network failure,
                // and the coroutine ends as cancelled.
                throw e
            } catch (e: Exception) {
                LogUtil.e("请求错误catch：" + e.message)
                //出现异常网络不通，则直接回调，网络错误
                action.error?.invoke(getErrorTipContent(e))
            } finally {
                // finish runs after success, failure or an exception alike, so it pairs with
                // start; a request cancelled with the fragment runs no callback.
                if (isActive) action.finish?.invoke()
            }

        }
    }

    /**
     * On the JVM the generic extension, the plain extension and the owner overload all take a
     * Fragment and a function, so distinct JVM names keep their signatures from clashing; the
     * plain forms fix T to BaseResp.
     */
    @JvmName("netRequestPlain")
    fun Fragment.netRequest(block: RequestAction<BaseResp>.() -> Unit) = netRequest<BaseResp>(block)

    @JvmName("netRequestOwner")
    fun netRequest(owner: Fragment, block: RequestAction<BaseResp>.() -> Unit) = owner.netRequest<BaseResp>(block)

    /**
     * 错误类型
     */
    fun getErrorTipContent(ex: Throwable): String {
        // Example: a SocketTimeoutException, or any exception whose message is exactly
        // SERVER_ERROR, yields HTTP_ERROR_TIP; anything else yields its own message, or the text
        // "null" when it has none.
        if (ex is ConnectException || ex is UnknownHostException || ex is SocketTimeoutException || SERVER_ERROR == ex.message.toString()) {
            return HTTP_ERROR_TIP
        }
        return ex.message.toString()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDestroy() {
        if (job != null) {
            job!!.cancel()
        }
        // Dismissing the dialog here also fires its dismiss listener, which clears the shared
        // BaseActivity flag.
        tokenLossDialog?.dismiss()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built before initView and initData so subclasses may call showLoading from them; before
        // this point showLoading does nothing.
        loadingDialog = LoadingDialog.Builder(requireContext())
            .setMessage("请稍后...")
            .setCancelable(true)
            .create()
        initView()
        initData()
    }


    fun gotoLogin() {
        LoginActivity.start(requireContext())
    }

    open fun openActivity(context: Context, toActivity: Class<*>?) {
        val intent = Intent(context, toActivity)
        startActivity(intent)
    }

    open fun openActivity(context: Context, toActivity: Class<*>?, bundle: Bundle?) {
        val intent = Intent(context, toActivity)
        intent.putExtras(bundle!!)
        startActivity(intent)
    }

    //显示loading
    fun showLoading() {
        loadingDialog?.show()
    }

    fun hideLoading() {
        // Skipped once the host activity is finishing or destroyed; requireActivity throws if the
        // fragment is no longer attached.
        if (loadingDialog != null && isVisibleActivity()) {
            loadingDialog?.dismiss()
        }
    }

    //所在Activity是否仍可用
    fun isVisibleActivity(): Boolean {
        val activity: Activity = requireActivity()
        return !activity.isDestroyed && !activity.isFinishing
    }

    //判断登录状态
    fun isLogin(): Boolean {
        // The user counts as logged in only when a stored user_bean exists and its memberno is
        // non-empty.
        var userBean = SpUtils.kv.decodeParcelable("user_bean", UserBean::class.java)
        if (userBean == null || StringUtils.isEmpty(userBean.memberno)) {
            return false
        }
        return true
    }

    abstract fun initView()

    abstract fun initData()
    fun showToast(msg: String) {
        // ToastUtils is initialised on first use with the application, so toasts work without a
        // separate setup call.
        if (!ToastUtils.isInit()) {
            ToastUtils.init(JieApplication.application)
        }
        ToastUtils.show(msg)
    }

    fun showToast(msg: Int) {
        if (!ToastUtils.isInit()) {
            ToastUtils.init(JieApplication.application)
        }
        ToastUtils.show(msg)
    }

    //token丢失或者其他需要重新登录的弹窗
    fun showTokenLossDialog(errMsg: String) {
        // Returns early when this fragment's dialog is already showing or the shared flag is set,
        // so repeated H901 or H902 responses open at most one dialog from here.
        if (tokenLossDialog != null && tokenLossDialog!!.isShowing) return
        if (BaseActivity.isShowingTokenLossDialog) return
        // The dialog is created once and reused on later calls.
        if (tokenLossDialog == null) tokenLossDialog = TipDialog(requireContext())
        tokenLossDialog!!.setTitle("温馨提示").setContent(errMsg).widthScale(0.8f)
            .setStyle(1).setButtonType(1)
            .setPositiveText("重新登录").show()
        // Cleared whenever the dialog goes away: by the confirm handler below, the back key or the
        // fragment's end.
        BaseActivity.isShowingTokenLossDialog = true
        tokenLossDialog!!.setCanceledOnTouchOutside(false)
        tokenLossDialog!!.setOnDismissListener { BaseActivity.isShowingTokenLossDialog = false }
        tokenLossDialog!!.setOnConfirm {
            // The flag is cleared before dismiss; then login data is wiped and a relogin event is
            // posted on the default EventBus.
            BaseActivity.isShowingTokenLossDialog = false
            tokenLossDialog!!.dismiss()
            ServiceProtocol.clearLoginOutData()
            EventBus.getDefault().post(EventBusBean("tag_relogin_activity"))
        }
    }

    fun gotoLogin(context: Context, skiptype: String?, skipAddress: String?, title: String? = "", ifLogin: String? = "N", ifCert: String? = "N") {
        LoginActivity.start(requireContext(), object : LoginActivity.OnUserLogin {
            override fun onSuccess() {
                // Example: with ifCert "Y" and SpUtils.isCert() false, the cert dialog shows and
                // no skip starts; otherwise startSkip runs with the given context and arguments.
                if (!StringUtils.isEmpty(ifCert) && ifCert == "Y") {
                    if (!SpUtils.isCert()) {
                        ServiceProtocol.showCertDialog(requireContext())
                        return
                    }
                }
                ServiceProtocol.startSkip(context, skiptype, skipAddress, title, ifLogin, ifCert)
            }

        })
    }


}
