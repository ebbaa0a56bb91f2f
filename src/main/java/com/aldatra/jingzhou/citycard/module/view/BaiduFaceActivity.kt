/*
 * Shows a face comparison web page and passes a successful result to the object returned by
 * JieApplication.getiUniMP(). initData loads the URL from the "load_url" extra, but only if the
 * web view's permission check passes. If it does not pass, the permission callback either loads
 * that URL or closes the screen. A WebViewClient catches redirects to a custom scheme and reads
 * code and backResult from the query. On success it sends an event and finishes. Activity results,
 * key presses and permission results are all passed to the web view.
 */
package com.aldatra.jingzhou.citycard.module.view

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import common.mobile.android.app.util.CommonUtil

import com.aldatra.jingzhou.citycard.JieApplication
import com.aldatra.jingzhou.citycard.databinding.ActivityBaiduFaceBinding
import com.aldatra.wenzhou_citycard.base.BaseActivity

class BaiduFaceActivity : BaseActivity() {

    /**
     * Assigned in getLayoutId. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityBaiduFaceBinding

    var loadUrl: String? = null

    override fun getLayoutId(): ViewGroup {
        binding = ActivityBaiduFaceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        loadUrl = intent.getStringExtra("load_url")
        if (!CommonUtil.isEmpty(loadUrl)) {
            if (binding.webView.checkPermissions()) {
                binding.webView.loadUrl(loadUrl!!)
            }
        }
    }

    override fun initView() {
        binding.commonHead.tvTitle.text = "人像比对"
        binding.commonHead.ivBack.visibility = View.VISIBLE

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The face check page reports its result through a custom scheme redirect
                if (url!!.contains("jzappliveh5://")) {
                    val uri: Uri = Uri.parse(url)
                    // getQueryParameter returns null for a missing key, and null + "" gives the
                    // text "null". So a missing code never equals "10000", and a missing
                    // backResult never equals "1".
                    val code = uri.getQueryParameter("code") + ""
                    val backResult = uri.getQueryParameter("backResult") + ""
                    if ("10000".equals(code) && "1".equals(backResult)) {
                        if (JieApplication.getiUniMP() != null) {
                            JieApplication.getiUniMP()?.sendUniMPEvent("android_data", "success")
                        }
                        finish()
                    }
                    // Every custom scheme URL is consumed here. On failure the WebView neither
                    // navigates nor closes, and the page stays open.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding.webView.onCaptureResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The web view's answer is returned directly and super.onKeyDown is not called here, so
        // back handling depends entirely on the web view.
        return binding.webView.onKeyDown(this, keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (binding.webView.onPermissionsResult(requestCode, permissions, grantResults)) {
            // This reuses the loadUrl stored by initData. The non-null assertion throws if the
            // extra was missing.
            binding.webView.loadUrl(loadUrl!!)
        } else {
            showToast("授权失败，该功能暂时无法使用")
            finish()
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
