// Stand-in for the Bugly crash reporter: does nothing (no reports leave the device).
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) { }
}
