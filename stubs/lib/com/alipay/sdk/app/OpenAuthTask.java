// Stand-in for the Alipay account-authorisation SDK (sign-in service): answers 9000 with a fresh auth_code.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Hooks: {@link #USER} (the device's Alipay user: codes are {@code ali-<USER>-<random>}), {@link #REQUESTS}. */
public class OpenAuthTask {
    public static final int OK = 9000;
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    public static volatile String USER = "aliuser1";

    public enum BizType { Invoice, AccountAuth, Deduct }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bizResult);
    }

    public OpenAuthTask(Activity activity) { }

    /**
     * Never opens Alipay or asks the user, and ignores isShowLoading; the real SDK hands off to
     * the Alipay app for consent.
     */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        REQUESTS.add("Alipay auth: scheme=" + scheme + " biz=" + bizType + " " + params);
        Bundle result = new Bundle();
        result.putString("auth_code", "ali-" + USER + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        result.putString("scope", "auth_user");
        result.putString("state", "111");
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(OK, "处理成功", result));
    }
}
