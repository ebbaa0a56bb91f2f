/*
 * Starts a payment through the UnionPay control and reports its outcome to script.
 * umspppayStartPayWith checks that the payment app package is installed, keeps the JS callback in
 * a field and starts the pay with the tn value from options; onActivityResult later maps the
 * pay_result extra to one callback string. The stored callback is the only state linking the two
 * calls.
 */
package com.aldatra.jingzhou.citycard.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.unionpay.UPPayAssistEx;

public class ThirdPayModule extends WXModule {
    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false here.
     */
    private boolean isInstallApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return !(packageInfo == null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Overwritten by each started payment, so only the latest caller hears the result.
     */
    private JSCallback callback;

    @JSMethod
    public void umspppayStartPayWith(JSONObject options, JSCallback callback) {
        // If options lacks appPayRequest, fastjson returns null and reading tn throws.
        JSONObject appPayRequest = options.getJSONObject("appPayRequest");
        String tn = appPayRequest.getString("tn");
        String pkg = "com.unionpay";
        // Without the app the user sees a short toast, and no callback is stored or invoked.
        if (!isInstallApp(mWXSDKInstance.getContext(), pkg)) {
            Toast.makeText(mWXSDKInstance.getContext(), "\u672a\u5b89\u88c5\u4e91\u95ea\u4ed8\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT).show();
            return;
        }
        this.callback = callback;
        String mode = "00";
        UPPayAssistEx.startPay(mWXSDKInstance.getContext(), "", "", tn, mode);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, or before any pay start, invokes no callback.
        if (data == null || callback == null) {
            return;
        }
        // The pay control reports success, fail or cancel
        String payResult = data.getStringExtra("pay_result");
        // Matching ignores case; any other value, or none, invokes nothing.
        if ("success".equalsIgnoreCase(payResult)) {
            callback.invoke("success");
        } else if ("fail".equalsIgnoreCase(payResult)) {
            callback.invoke("fail");
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            callback.invoke("cancel");
        }
    }
}
