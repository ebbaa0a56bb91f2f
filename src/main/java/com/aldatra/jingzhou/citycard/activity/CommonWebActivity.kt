/*
 * Shows a web page in a WebView and connects that page to native features. The page's title and
 * address come from the intent extras "title" and "url". onCreate inflates the binding and then
 * calls initView and initData. initData sets up the WebView, loads the address and installs a
 * WebViewClient, which sends some links to external apps or to PayTask, and a WebChromeClient,
 * which handles permissions, progress, the title and file uploads. An upload uses two shared
 * fields: onShowFileChooser stores mUploadCallbackAboveL, takePhoto sets imageUri and opens a
 * chooser, and onActivityResult or chooseAbove answer the callback and clear it. The back key
 * steps through the WebView history before it closes the activity.
 */
package com.aldatra.jingzhou.citycard.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import c.i.b.d.b_2
import c.m.a.a.a.s

import com.alipay.sdk.app.PayTask
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.databinding.ActivityCommonWebBinding

import java.io.File
import java.util.Calendar
import java.util.Locale

class CommonWebActivity:  AppCompatActivity(){
    /**
     * Assigned in onCreate before initView and initData run, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCommonWebBinding
    val TAG = "CommonWebActivity"
    val SCHEME_SMS = "sms:"
    var FILECHOOSER_RESULTCODE = 1008

    /**
     * takePhoto starts the image chooser with this request code, and onActivityResult routes that
     * result to chooseAbove.
     */
    private val REQUEST_CODE = 1234
    /**
     * Holds the "url" extra that initData loads. onReceivedTitle reads it again to decide whether
     * to keep the header text.
     */
    var skipWebUrl = ""
    /**
     * Holds the pending file-input callback from the page, which onShowFileChooser sets. It must
     * be answered once and then set to null. chooseAbove, onActivityResult and the denial path in
     * requestPhotoPermissions each do both steps.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Holds the file URI the camera app writes to. takePhoto sets it before it launches the
     * chooser. chooseAbove uses it when the result has no data URI, and updatePhotos uses it.
     */
    private var imageUri: Uri? = null

    /**
     * Builds the same permission set that takePhoto checks. On Q and later that is the camera plus
     * MANAGE_EXTERNAL_STORAGE; on older versions it is the camera plus read and write external
     * storage.
     */
    private fun requestPhotoPermissions() {
        val list = ArrayList<String>()
        list.add(Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            list.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        } else {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        }

        XXPermissions.with(this)
            .permission(list)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // Calls takePhoto again. takePhoto repeats its checks and then goes on to
                    // launch the chooser.
                    if (allGranted) takePhoto()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // Answers the page's file input with null, which cancels it, and clears the
                    // field so the next upload starts fresh. The !! assumes onShowFileChooser has
                    // already stored a callback.
                    mUploadCallbackAboveL!!.onReceiveValue(null)
                    mUploadCallbackAboveL = null
                }
            })

    }

    //take the picture
    private fun takePhoto() {
        // If a needed permission is missing, this asks for it and returns. The flow resumes
        // through onGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA) ||
                !XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            ) {
                requestPhotoPermissions()
                return
            }
        } else {
            if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA) ||
                !XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                requestPhotoPermissions()
                return
            }
        }

        // Points to the public Pictures directory. No file is created here: the camera app writes
        // the photo to this path through EXTRA_OUTPUT.
        val imageStorageDir = File(
            Environment.getExternalStorageDirectory()
                .toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator
        )
        // hh is the hour on a 12-hour clock, so the name has no AM/PM marker.
        val fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg"
        val file = File(imageStorageDir, fileName)
        imageUri = Uri.fromFile(file)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        //We also use the mobile phone gallery
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galleryIntent.type = "image/*"
        // Makes the gallery picker the main target and adds the camera capture as an extra initial
        // intent, so one dialog offers both.
        val chooserIntent = Intent.createChooser(galleryIntent, "选择操作")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(captureIntent))
        startActivityForResult(chooserIntent, REQUEST_CODE)
    }

    /**
     * On RESULT_OK, a gallery pick returns its URI in data. A camera capture returns no intent or
     * no URI, so imageUri is passed instead. Any other result code answers null. In every case the
     * callback is cleared at the end.
     */
    private fun chooseAbove(resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            // Runs on every OK result, gallery picks included, and always broadcasts imageUri.
            updatePhotos()
            if (data != null) {
                val dataUri = data.data
                if (dataUri != null) {
                    val results = arrayOf(dataUri)
                    mUploadCallbackAboveL!!.onReceiveValue(results)
                } else {
                    // an empty answer from the camera: the photo is at imageUri
                    mUploadCallbackAboveL!!.onReceiveValue(arrayOf(imageUri!!))
                }
            } else {
                mUploadCallbackAboveL!!.onReceiveValue(arrayOf(imageUri!!))
            }
        } else {
            mUploadCallbackAboveL!!.onReceiveValue(null)
        }
        mUploadCallbackAboveL = null
    }

    /**
     * Asks the media scanner to index the file at imageUri so the new photo appears in gallery
     * apps.
     */
    private fun updatePhotos() {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = imageUri
        sendBroadcast(intent)
    }

   /**
    * Opens LoginActivity from this activity rather than from the given context. After a successful
    * login it passes every argument to ServiceProtocol.startSkip, using the given context. title
    * defaults to "", and ifLogin and ifCert default to "N".
    */
   public fun gotoLogin(
       context: Context,
        skiptype: String?,
        skipAddress: String?,
        title: String? = "",
        ifLogin: String? = "N",
        ifCert: String? = "N"
    ){
        LoginActivity.start(this, object : LoginActivity.OnUserLogin{
            override fun onSuccess() {
                ServiceProtocol.startSkip(
                    context,
                    skiptype,
                    skipAddress,
                    title,
                    ifLogin,
                    ifCert
                )
            }

        })
    }

    /**
     * With no extras, nothing is loaded and no script interface is added, but both clients below
     * are still installed.
     */
    public fun  initData(){
        val bundle = this.getIntent().getExtras();
        if (bundle !=null){
            val title = bundle.getString("title")
            // The !! throws if extras exist but "url" is missing.
            skipWebUrl = bundle.getString("url")!!
            binding.commonHead.tvTitle.text = title
            binding.webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.setSupportZoom(true)
            binding.webView.settings.builtInZoomControls=true
            binding.webView.settings.displayZoomControls = false

            //设置webView推荐使用的窗口，使html界面自适应屏幕
            binding.webView.settings.useWideViewPort = true
            //设置webView加载的页面的模式，也设置为自适应
            binding.webView.settings.loadWithOverviewMode = true
            //开启DOM storage API 功能
            binding.webView.settings.domStorageEnabled = true


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets an https page load http sub-resources.
                binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            if(skipWebUrl.contains("web.chelaile.net")){
                // Replaces the whole user agent string, rather than appending to it, for addresses
                // that contain this host.
                binding.webView.settings.userAgentString = "gztpay"
            }
            binding.webView.requestFocus(View.FOCUS_DOWN)
            binding.webView.isEnabled = true
            binding.webView.loadUrl(skipWebUrl)
            // Exposes this activity to page scripts as window.android. On API 17 and later, only
            // methods marked @JavascriptInterface can be called.
            binding.webView.addJavascriptInterface(this, "android")
        }

        binding.webView.webViewClient = object :WebViewClient(){
            // The checks run in order: mail, phone, SMS and map links; then the OAuth authorize
            // address; then the weixin scheme; then any address containing alipay.com. Returning
            // true stops the WebView from loading the address itself. url!! assumes the WebView
            // never passes null.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url!!.startsWith("mailto:") || url.startsWith("tel:")
                    || url.startsWith(SCHEME_SMS)
                    || url.startsWith("geo:0,0?q=")
                ) {
                    // Hands the link to whichever app handles ACTION_VIEW for its scheme.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
                if (url.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }

                if (url.startsWith("weixin://")) {
                    // Wrapped in try so that, if no app takes the scheme, the exception is only
                    // printed and the page stays put.
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                } else {
                    if (url.contains("alipay.com")) {
                        val alipayActivity: CommonWebActivity = this@CommonWebActivity
                        val payTask = PayTask(alipayActivity)
                        // The second argument, true, is PayTask's showLoading flag. The result
                        // callback touches the WebView only through runOnUiThread, because a
                        // WebView must be used from the UI thread.
                        val interceptor = payTask.payInterceptorWithUrl(
                            url,
                            true
                        ) { result -> // 支付结果返回
                            val returnUrl = result.returnUrl
                            val resultCode = result.resultCode
                            if (!TextUtils.isEmpty(returnUrl)) {
                                // Loads the return address into the same WebView that raised this
                                // navigation.
                                alipayActivity.runOnUiThread(Runnable { view!!.loadUrl(returnUrl) })
                            }
                            if (TextUtils.equals(resultCode, "9000")) {
                                //交易成功
                                alipayActivity.runOnUiThread(Runnable {
                                    // resultCode is inserted without quotes, so "9000" becomes
                                    // getPayStatus(9000) and the page receives a number. Both
                                    // branches make the same call.
                                    binding.webView.loadUrl("javascript:getPayStatus($resultCode)")
                                })
                            } else {
                                //交易失败
                                alipayActivity.runOnUiThread(Runnable {
                                    binding.webView.loadUrl("javascript:getPayStatus($resultCode)")
                                })
                            }
                        }

                        // 支付宝拦截支付
                        if (interceptor) {
                            return true
                        } else {
                            view!!.loadUrl(url)
                            return true
                        }
                    }
                }
                // For every other address the base method returns false, so the WebView loads it
                // normally.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient(){
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ){
                // Asks for both coarse and fine location. The page is allowed only when both are
                // granted.
                XXPermissions.with(this@CommonWebActivity)
                    .permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    .request(object:OnPermissionCallback{
                        override fun onGranted(
                            permissions: MutableList<String>,
                            allGranted: Boolean
                        ) {
                            if(allGranted){
                                // The arguments allow this origin for now, and false means the
                                // choice is not remembered.
                                callback.invoke(origin, true, false)
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>?,
                            doNotAskAgain: Boolean
                        ) {
                            super.onDenied(permissions, doNotAskAgain)
                        }


                    })


            }
            // Confirms every alert at once and returns true, so no dialog appears and the script
            // continues straight away.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                result.confirm()
                return true
            }
            override fun onPermissionRequest(request: PermissionRequest) {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    // Camera and microphone are granted only once the user grants the app's own
                    // permission; protected media only once the user allows the page's origin.
                    when (request.resources[0]) {
                        PermissionRequest.RESOURCE_VIDEO_CAPTURE -> XXPermissions.with(this@CommonWebActivity)
                            .permission(Manifest.permission.CAMERA)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                    if (allGranted) request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                                }

                                override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                                    request.deny()
                                }
                            })
                        PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                            // Audio is granted only if both RECORD_AUDIO and MODIFY_AUDIO_SETTINGS
                            // are granted.
                            XXPermissions.with(this@CommonWebActivity)
                                .permission(
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.MODIFY_AUDIO_SETTINGS
                                )
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(
                                        permissions: MutableList<String>,
                                        allGranted: Boolean
                                    ) {
                                        if (allGranted) {
                                            request.grant(
                                                arrayOf(
                                                    PermissionRequest.RESOURCE_AUDIO_CAPTURE
                                                )
                                            )
                                        }
                                    }

                                    override fun onDenied(
                                        permissions: MutableList<String>?,
                                        doNotAskAgain: Boolean
                                    ) {
                                        super.onDenied(permissions, doNotAskAgain)
                                    }
                                })
                        }
                        PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> {
                            val dialog = b_2(this@CommonWebActivity)
                            dialog.e("温馨提示").c("${request.origin} 请求播放受保护的媒体内容，是否允许？")
                                .b("拒绝", "允许").show()
                            // Dismissing the dialog by cancelling denies the request. Of the two
                            // lambdas given to d, the first dismisses and denies, and the second
                            // dismisses and grants.
                            dialog.setOnCancelListener { request.deny() }
                            dialog.d({
                                dialog.dismiss()
                                request.deny()
                            }) {
                                dialog.dismiss()
                                request.grant(arrayOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID))
                            }
                        }
                        // MIDI system-exclusive access is granted without asking the user.
                        PermissionRequest.RESOURCE_MIDI_SYSEX -> request.grant(
                            arrayOf(PermissionRequest.RESOURCE_MIDI_SYSEX)
                        )
                    }
                }

            }
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // For example, progress 40 shows the bar at 40, and progress 100 hides it.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                 // The header shows the page title, with two exceptions. A title containing this
                 // text gets the fixed text. If skipWebUrl ends in jpg, jpeg or png, the header
                 // keeps the "title" extra. The extension check uses the first address loaded, not
                 // the current page.
                 if (title.contains("温州微公交")) {
                    binding.commonHead.tvTitle.setText("温州微公交")
                }else if(skipWebUrl.endsWith("jpg")||skipWebUrl.endsWith("jpeg")||skipWebUrl.endsWith("png")){
                }else{
                    binding.commonHead.tvTitle.setText(title)
                }

                super.onReceivedTitle(view, title)
            }

            // file
            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Replaces any earlier stored callback. fileChooserParams is not read, so every
                // file input opens the same image chooser.
                mUploadCallbackAboveL = filePathCallback
                takePhoto()

                // Returning true tells the WebView that the app will call filePathCallback itself.
                return true
            }
        }

    }

    /**
     * Shows the right-hand header text and makes a tap on it finish the activity, whatever the
     * WebView history holds.
     */
    public fun initView(){
        binding.commonHead.tvRightTitle.visibility= View.VISIBLE
        binding.commonHead.tvRightTitle.text ="关闭"
        binding.commonHead.tvRightTitle.setOnClickListener {
            finish()
        }
    }


    fun isLogin():Boolean{
        // Returns false when no UserBean is stored under "user_bean" or when s.j returns true for
        // its memberno; otherwise it returns true.
        val user: UserBean? = SpUtils.kv.decodeParcelable( "user_bean", UserBean::class.java)

        if (user ==null || s.j(user?.memberno)){
            return  false
        }else{
            return  true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Without a pending callback there is nothing to answer, so the result is dropped.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadCallbackAboveL==null){
                return
            }
            val results = ArrayList<Uri>()
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    val dataString = intent.dataString
                    val clipData = intent.clipData
                    // Multiple picks arrive in clipData. The loop range 0..itemCount-1 is
                    // inclusive, so 3 items give indices 0, 1 and 2.
                    if (clipData != null) {
                        val itemCount = clipData.itemCount
                        if (itemCount>0){
                            for (i in 0..itemCount-1){
                                val item = clipData.getItemAt(i)
                                results.add(item.uri)
                            }
                        }
                    }

                    // A single pick also arrives as dataString, and it is added after any clip
                    // items.
                    if (dataString != null) {
                        results.add(Uri.parse(dataString))
                    }
                }
            }
            // A cancelled or empty result gives an empty array, not null.
            mUploadCallbackAboveL!!.onReceiveValue(results.toTypedArray())
            mUploadCallbackAboveL = null
        }else if (requestCode == REQUEST_CODE){
            // chooseAbove dereferences the callback with !!, so it is called only while a callback
            // is pending. Otherwise a toast is shown instead.
            if (null != mUploadCallbackAboveL) {
                this.chooseAbove(resultCode, intent)
            }else{
                Toast.makeText(this, "系统版本低", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Does the same thing as the back key.
     */
    fun onBack(v:View){
        onback()
    }

    /**
     * super is not called, so onback alone decides between going back in the WebView history and
     * finishing.
     */
    override fun onBackPressed() {
        onback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set before initView and initData, because both of them
        // read it.
        binding = ActivityCommonWebBinding.inflate(layoutInflater)

        setContentView(binding.root)
        initView();
        initData();
    }

    fun onback(){
        // Steps back through the page history first and closes the activity only when there is no
        // history left.
        if (binding.webView.canGoBack()){
            binding.webView.goBack()
        }else{
            finish()
        }
    }

}
