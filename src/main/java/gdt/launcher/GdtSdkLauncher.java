/*
 * Starts the GDT ad SDK through a small builder. create wraps a Context, setAppId stores the app
 * id and returns the same builder so calls chain, and start passes both to the SDK. The outcome of
 * starting is not passed back to the caller.
 */
package gdt.launcher;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

public class GdtSdkLauncher {

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public Context context;
        public String appId;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Call setAppId first; otherwise appId is still null when initWithoutStart runs.
         */
        public void start() {
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {

                }

                @Override
                public void onStartFailed(Exception e) {
                    e.toString();
                }
            });
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }
    }
}
