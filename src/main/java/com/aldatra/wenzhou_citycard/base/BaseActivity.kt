/*
 * Provides the common base for screens: onCreate sets the view from getLayoutId, styles the status
 * bar, builds a loading dialog and then calls initView and initData in that order. Network work
 * goes through netRequest and upLoadFile, which fill an action object from a configuration block
 * and run it in lifecycleScope, passing the response to its start, success, error and finish
 * callbacks. Result codes H901 and H902 go to showTokenLossDialog, which uses a companion flag
 * shared by every activity so that only one such dialog shows at a time. The other members wrap
 * starting and finishing activities, toasts and the login check.
 */
package com.aldatra.wenzhou_citycard.base

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import c.i.b.d.TipDialog
import com.gyf.immersionbar.ImmersionBar
import c.k.b.ToastUtils
import c.m.a.a.a.StringUtils
import c.m.a.a.f.LoadingDialog
import com.alibaba.fastjson.JSONObject
import com.aldatra.jingzhou.citycard.R
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.JieApplication
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.LoginActivity
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.bean.UpLoadFileBean
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.wenzhou_citycard.http.RequestAction
import com.aldatra.wenzhou_citycard.http.UpLoadFileAction
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Returns a ViewGroup instance, not a layout resource id, and onCreate passes it straight to
     * setContentView.
     */
    abstract fun getLayoutId(): ViewGroup

    abstract fun initView()
    abstract fun initData()


    /**
     * Holds only the job of the latest netRequest, because each call overwrites it; earlier
     * requests and uploads stop only with lifecycleScope.
     */
    var job: Job? = null
    /**
     * Stays null until onCreate builds it, so showLoading called before that shows nothing.
     */
    private var loadingDialog: LoadingDialog? = null
    var TAG = BaseActivity::class.java.simpleName
    var tokenLossDialog: TipDialog? = null

    open fun closeActivity() {
        finish()
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    open fun closeActivityTransition() {
        // This repeats the RequiresApi bound, and below Lollipop it falls back to a plain finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition()
        } else {
            finish()
        }
    }



    fun getErrorTipContent(ex: Throwable): String {
        // Connection, DNS and timeout failures, and any exception whose message equals
        // SERVER_ERROR, all map to HTTP_ERROR_TIP; any other exception shows its own message,
        // which becomes the text "null" when the message is absent.
        return when (ex) {
            is ConnectException -> {HTTP_ERROR_TIP}
            is UnknownHostException -> {HTTP_ERROR_TIP}
            is SocketTimeoutException -> {HTTP_ERROR_TIP}
            else -> {if(SERVER_ERROR == ex.message.toString()){HTTP_ERROR_TIP}else{ex.message.toString()}}
        }
    }

    override fun getResources(): android.content.res.Resources {
        val resources = super.getResources()
        /* 禁止app字体大小跟随系统字体大小调节 */
        val configuration = Configuration()
        // Resetting to defaults forces a font scale of 1.0, so a system text size of 1.3 still
        // draws text at its declared size; this runs on every getResources call.
        configuration.setToDefaults() //设置默认
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    fun gotoLogin() {
        LoginActivity.start(this)
    }

    /**
     * 登录成功后按跳转参数继续跳转
     */
    fun gotoLogin(
        context: Context,
        skiptype: String?,
        skipAddress: String?,
        title: String? = "",
        ifLogin: String? = "N",
        ifCert: String? = "N"
    ) {
        // The skip runs only in the success callback, so the target page opens after login
        // completes, using the caller's context rather than this activity.
        LoginActivity.start(this, object : LoginActivity.OnUserLogin {
            override fun onSuccess() {
                ServiceProtocol.startSkip(context, skiptype, skipAddress, title, ifLogin, ifCert)
            }
        })
    }

    /**
     * 隐藏dialog
     */
    fun hideLoading() {
        // No dismiss is attempted once the activity is finishing or destroyed.
        if (loadingDialog != null && isVisibleActivity) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * 是否登录
     */
    val isLogin: Boolean
        get() {
            // Reads the stored user on each access; a missing record and an empty memberno both
            // count as logged out.
            val user = SpUtils.kv.decodeParcelable("user_bean", UserBean::class.java)
            return user != null && !StringUtils.isEmpty(user.memberno)
        }
    /**
     * Activity是否可见
     */
    val isVisibleActivity: Boolean
        get() = !isDestroyed && !isFinishing


    override fun onBackPressed() {
        myFinish()
    }

    fun myFinish() {
        // Pops one fragment back-stack entry when any exists and finishes only when the stack is
        // empty; onBackPressed routes here.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * The block only fills the RequestAction's callbacks, and the work runs in the receiver's
     * lifecycleScope, so it ends when that activity is destroyed; the order is start, request,
     * then a success, error or token-loss branch, then finish.
     */
    fun <T> AppCompatActivity.netRequest(block: RequestAction<T>.() -> Unit) {
        RequestAction<T>().also(block).let {
            job = lifecycleScope.launch {
                try {
                    it.start?.invoke()
                    val resp = it.request?.invoke()
                    LogUtil.e("请求结果" + resp)
                    if (resp!!.isOkey(resp.result)) {
                        // isOkey judges the result code, and the payload handed to success is
                        // decoded from dataenc through getData.
                        it.success?.invoke(resp.getData(resp.dataenc!!))
                    } else if ("H901" != resp.result && "H902" != resp.result) {
                        // For failure codes other than H901 and H902, errorWithErrorCode gets the
                        // description and code and then error gets the description, so both fire
                        // when both are set.
                        it.errorWithErrorCode?.invoke(resp.resultdesc, resp.result)
                        it.error?.invoke(resp.resultdesc)
                    } else { //登录过期，
                        // This branch calls no error callback, so callers only see finish.
                        showTokenLossDialog(resp.resultdesc)

                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it is not reported to error as a network
                    // failure.
                    throw e
                } catch (e: Exception) {
                    it.error?.invoke(getErrorTipContent(e))
                } finally {
                    // finish runs on every path, including success, token loss and exceptions, so
                    // it suits hiding a loading dialog; a request cancelled with the activity runs
                    // no callback.
                    if (isActive) it.finish?.invoke()
                }
            }

        }
    }

    /**
     * JvmName gives these wrappers their own JVM names, since their erased signatures would clash
     * with the generic form.
     */
    @JvmName("netRequestPlain")
    fun AppCompatActivity.netRequest(block: RequestAction<BaseResp>.() -> Unit) = netRequest<BaseResp>(block)

    /**
     * The request runs in owner's lifecycleScope, but its job is still stored in this activity's
     * job field.
     */
    @JvmName("netRequestOwner")
    fun netRequest(owner: AppCompatActivity, block: RequestAction<BaseResp>.() -> Unit) = owner.netRequest<BaseResp>(block)

    @JvmName("upLoadFileOwner")
    fun <T> upLoadFile(activity: AppCompatActivity, request: UpLoadFileAction<T>.() -> Unit, params: HashMap<String, String>?, fileData: UpLoadFileBean?) =
        activity.upLoadFile(request, params, fileData)

    /**
     * Unlike netRequest, the job is not stored, so only the receiver's lifecycle cancels an
     * upload.
     */
    fun <T> AppCompatActivity.upLoadFile(
        block: UpLoadFileAction<T>.() -> Unit,
        params: HashMap<String, String>?,
        fileData: UpLoadFileBean?
    ) {
        UpLoadFileAction<T>().also(block).let {
            lifecycleScope.launch {
                try {
                    // Params and file data are handed to init before start and request run.
                    it.init(params, fileData)
                    it.start?.invoke()
                    val resp = it.request()
                    LogUtil.e("文件上传", resp.toString())
                    if (resp!!.isOkey(resp.result)) {
                        // Success passes an empty JSONObject, so callers get no response data, and
                        // failures pass only resultdesc; H901 and H902 get no token-loss handling
                        // here.
                        it.success?.invoke(JSONObject())
                    } else {
                        it.error?.invoke(resp.resultdesc)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    LogUtil.e("文件上传error", getErrorTipContent(e))
                    it.error?.invoke(getErrorTipContent(e))
                } finally {
                    if (isActive) it.finish?.invoke()
                }
            }

        }
    }


    open fun onBack(v: View) {
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initView so views exist when subclasses look them up.
        setContentView(getLayoutId())
        val immersionBar = ImmersionBar.with(this, false)
        // reset clears earlier bar settings, and the options set afterwards take effect only when
        // init runs.
        immersionBar.reset()
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(R.color.transparent)
        immersionBar.fitsSystemWindows(true)
        immersionBar.init()

        // Cancelable lets the user close the dialog with back, which does not cancel the request
        // behind it.
        loadingDialog = LoadingDialog.Builder(this)
            .message("请稍后...")
            .cancelable(true)
            .build();

        initView()
        initData()
    }

    override fun onDestroy() {
        // Dismissing tokenLossDialog here also clears the shared flag through its dismiss
        // listener.
        job?.cancel()
        tokenLossDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Activity的跳转
     * @param toActivity 要跳转的Activity
     */
    open fun openActivity(toActivity: Class<*>?) {
        startActivity(Intent(this, toActivity))
    }

    open fun openActivity(toActivity: Class<*>?, bundle: Bundle?) {
        val intent = Intent(this, toActivity)
        // The bundle must be non-null, or this throws before any activity starts.
        intent.putExtras(bundle!!)
        startActivity(intent)
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun showLoading() {
        loadingDialog?.show()
    }

    open fun closeActivity(intent: Intent?) {
        // RESULT_OK is set even when intent is null.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    fun showToast(msg: String) {
        // ToastUtils is set up with the application on first use, so toasts work even if startup
        // did not initialize it.
        if (!ToastUtils.isInitialized()) {
            ToastUtils.init(JieApplication.application)
        }
        ToastUtils.show(msg)
    }

    fun showToast(msg: Int) {
        if (!ToastUtils.isInitialized()) {
            ToastUtils.init(JieApplication.application)
        }
        ToastUtils.show(msg)
    }


    open fun openActivity(toActivity: Class<*>?, reqCode: Int) {
        startActivityForResult(Intent(this, toActivity), reqCode)
    }

    /**
     * Activity的跳转
     * @param toActivity 要跳转的Activity
     * @param reqCode    请求码
     * @param bundle     数据束
     */
    open fun openActivity(toActivity: Class<*>?, reqCode: Int, bundle: Bundle?) {
        val intent = Intent(this, toActivity)
        // As above, a null bundle throws before the activity starts.
        intent.putExtras(bundle!!)
        startActivityForResult(intent, reqCode)
    }

    /**
     * 跳转其他的Activity，带有转场动画
     * @param toActivity    要跳转的Activity
     * @param view          共享View
     * @param transitionNameRes 共享View的名称
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    open fun openActivity(toActivity: Class<*>?, view: View?, transitionNameRes: Int) {
        val intent = Intent(this, toActivity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The shared-element transition uses the string from transitionNameRes as its name,
            // which the target view should also carry.
            val options =
                ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    view,
                    getString(transitionNameRes)
                )
            startActivity(intent, options.toBundle())
        } else {
            startActivity(intent)
        }
    }

    /**
     * Activity的跳转
     * @param toActivity 要跳转的Activity
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    open fun openActivity(toActivity: Class<*>?, view: View?, transitionNameRes: Int, bundle: Bundle?) {
        val intent = Intent(this, toActivity)
        intent.putExtras(bundle!!)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val options =
                ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    view,
                    getString(transitionNameRes)
                )
            startActivity(intent, options.toBundle())
        } else {
            startActivity(intent)
        }
    }



    fun showTokenLossDialog(errMsg: String) {
        // Either this activity's dialog showing or the flag set by any activity returns early, so
        // H901 from several concurrent requests yields one dialog.
        if (tokenLossDialog?.isShowing ?: false) {
            return
        }
        if (isShowingTokenLossDialog) {
            return
        }
        // Created once per activity and reused for later token losses.
        if (tokenLossDialog == null) {
            tokenLossDialog = TipDialog(this)
        }

        tokenLossDialog!!.e("温馨提示")
            .c(errMsg)
            .widthScale(0.8f)
            .g(1)
            .a(1)
            .b("重新登录")
            .show()

        // The flag is cleared whenever the dialog goes away: by its button, the back key or the
        // activity's end.
        isShowingTokenLossDialog = true
        // Touching outside does not close the dialog, so it goes away through its button, the back
        // key or the activity ending.
        tokenLossDialog!!.setCanceledOnTouchOutside(false)
        tokenLossDialog!!.setOnDismissListener { isShowingTokenLossDialog = false }
        // The button clears the flag, dismisses, clears stored login data and posts a relogin
        // event; any further relogin step depends on EventBus subscribers for that tag.
        tokenLossDialog!!.d {
            isShowingTokenLossDialog = false
            tokenLossDialog!!.dismiss()
            ServiceProtocol.clearLoginOutData()
            EventBus.getDefault().post(EventBusBean("tag_relogin_activity"))


        }
    }

    companion object {
        /**
         * getErrorTipContent compares exception messages to this to replace raw server-error text
         * with the generic tip.
         */
        private val SERVER_ERROR = "HTTP 500 Internal Server Error"
        private val HTTP_ERROR_TIP = "服务器或者网络连接错误"
        /**
         * Shared by all BaseActivity instances and kept in memory only, so it is false again after
         * a process restart.
         */
        var isShowingTokenLossDialog = false
    }


}
