/*
 * Shows the consent screen for the user agreement and privacy policy. The agree button stores two
 * consent flags in SharedPreferences, starts the SDKs, opens GuideActivity and closes this screen.
 * Reject only shows a Snackbar and stays here. The notice text carries two clickable spans over
 * the bracketed document titles, and each opens CommonWebActivity with a url and title.
 */
package com.aldatra.jingzhou.citycard.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.aldatra.jingzhou.citycard.JieApplication
import com.aldatra.jingzhou.citycard.databinding.ActivityPrivacyBinding
import com.aldatra.wenzhou_citycard.base.BaseActivity

class PrivacyActivity: BaseActivity() {
    lateinit var   binding: ActivityPrivacyBinding
    override fun getLayoutId(): ViewGroup {
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Passed to CommonWebActivity under the "url" key when the user-agreement span is tapped.
     */
    var userUrl="https://citybus.example/app/userAgreement.html"
    var privacyUrl="https://citybus.example/app/privacyPolicy.html"

    override fun initView() {
        binding.wxtxLabel.setText("服务协议和隐私政策")
        binding.agree.setOnClickListener {
            // Both flags go into this named preferences file, so any code that checks consent must
            // read the same file name and keys.
            val sharedPreferences = getSharedPreferences("wfsmk_cache_file", MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("local_has_privacy", true)
            editor.putBoolean("local_has_privacy_again", true)
            // apply() writes in the background, so the flags are committed before SDK setup
            // without blocking the UI thread.
            editor.apply()
            JieApplication.initSDK()
            openActivity(GuideActivity::class.java)
            // Finishing removes the consent screen from the back stack, so Back from GuideActivity
            // does not return here.
            finish()

        }

        binding.reject.setOnClickListener {
            Snackbar.make(binding.agree, "您需要同意《用户隐私协议》才能继续使用我们的服务。", Snackbar.LENGTH_SHORT).show()
        }
        val spanString =
            SpannableString("尊敬的畅行巴士用户，在使用前请您务必先阅读《畅行巴士APP用户协议》和《畅行巴士APP隐私政策》\n此外向您特别说明：\n" +
                    "1.为向您提供提供基本产品、服务,我们会遵循正当、合法、必要的原则收集和使用必要的信息；\n" +
                    "2.为保障您的账户安全、向您提供更契合您需求的使用体验,在您授权的前提下,我们会自动收集、使用并存储您的设备信息、位置信息等其他信息。")
        // Span bounds come from indexOf on the exact bracketed title; if the text stops containing
        // it, the start becomes -1 and setSpan throws.
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("url", userUrl)
                bundle.putString("title", "畅行巴士APP用户协议")
                openActivity(CommonWebActivity::class.java, bundle)
            }
            // Keeps the link colour from super but drops the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText=false
            }
        }, spanString.toString().indexOf("《畅行巴士APP用户协议》"), spanString.toString().indexOf("《畅行巴士APP用户协议》") + "《畅行巴士APP用户协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("url", privacyUrl)
                bundle.putString("title", "畅行巴士APP隐私政策")
                openActivity(CommonWebActivity::class.java, bundle)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText=false
            }
        }, spanString.toString().indexOf("《畅行巴士APP隐私政策》"), spanString.toString().indexOf("《畅行巴士APP隐私政策》") + "《畅行巴士APP隐私政策》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
        binding.privacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyPolicy.text = spanString
        // A fully transparent highlight hides the press background on a tapped span.
        binding.privacyPolicy.highlightColor = Color.parseColor("#00ffffff")
    }

    /**
     * Everything on this screen is built in initView, so there is nothing to load here.
     */
    override fun initData() {

    }
}
