// Stand-in for the Alipay pay SDK (billing): takes over pay pages and answers not paid (6001, user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    public PayTask(Activity activity) { }

    /** Intercepts the pay URL (true) and answers, on the next main-loop turn, that nothing was paid. */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        OpenAuthTask.REQUESTS.add("Alipay pay page: " + url + " -> not paid");
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(new H5PayResultModel("6001", "")));
        return true;
    }
}
