// Stand-in for the Pangle (ByteDance ads) SDK set-up: starts at once; serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    private static boolean initialized;

    public static void init(Context context, TTAdConfig config) { initialized = true; }

    public static boolean isInitSuccess() { return initialized; }

    public static void start(Callback callback) {
        if (callback != null) callback.success();
    }
}
