// Stand-in for the UnionPay payment control (billing): every payment answers "cancel" (not paid).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Hook: {@link #REQUESTS}, one line per payment started. */
public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    /** The request code the pay control answers the caller's onActivityResult with. */
    public static final int REQUEST_CODE = 10;
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    /**
     * Records the order and, on the next main-loop turn, answers as the pay control would through
     * onActivityResult (pay_result "cancel"): to the Weex modules on this context (the uni-mp page
     * that asked).
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        REQUESTS.add("UnionPay pay: tn=" + orderInfo + " mode=" + mode + " -> cancel");
        Intent data = new Intent().putExtra("pay_result", "cancel");
        new Handler(Looper.getMainLooper()).post(() ->
                WXSDKInstance.dispatchActivityResult(context, REQUEST_CODE, Activity.RESULT_OK, data));
        return PLUGIN_VALID;
    }
}
