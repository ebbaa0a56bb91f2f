/*
 * Sets up and starts the TTAdSdk from one static init call. The Context is kept in a static field,
 * and the same TAG is used for log output. init builds a fixed config around the given appId,
 * initializes the SDK with it, then starts it.
 */
package tt.ads;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtAdManager {

    /**
     * Holds whatever Context the most recent init call passed and is shared across the class.
     */
    public static Context appContext;
    public static String TAG = "TTADManager";

    public static String getTag() {
        return TAG;
    }

    public static void init(Context context, String appId) {
        appContext = context;
        // Only appId comes from the caller; every other option is a literal here, with debug and
        // multi-process support turned off.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName("示例应用")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();
        // init must run before start. The outcome is not passed to the caller; a failure is logged.
        TTAdSdk.init(appContext, config);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                getTag();
            }

            @Override
            public void fail(int code, String message) {
                // Logs at error level, with the numeric code appended after the message.
                String msg = "success: 广告启动失败：" + message;
                Log.e(getTag(), msg + " (" + code + ")");
            }
        });
    }

}
