// Stand-in for the Pangle (ByteDance ads) SDK set-up: starts at once; serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig config) { }

    public static void start(Callback callback) {
        if (callback != null) callback.success();
    }
}
