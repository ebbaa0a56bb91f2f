// Stand-in for the app's Pangle splash helper (ad library): there is never an ad, so it opens the target page.
package lib.ads.tt.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class TtSplashManager {
    private static TtSplashManager instance;
    private Activity activity;

    public static synchronized TtSplashManager getInstance() {
        if (instance == null) instance = new TtSplashManager();
        return instance;
    }

    public TtSplashManager init(Activity activity, Activity context) {
        this.activity = activity;
        return this;
    }

    /** No ad is served: on the next main-loop turn the target opens and the splash activity finishes. */
    public void show(ViewGroup container, String codeId, Class<?> target) {
        final Activity a = activity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (a == null || a.isFinishing()) return;
            a.startActivity(new Intent(a, target));
            a.finish();
        });
    }
}
