package gdt.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashManager {
    public static GdtSplashManager INSTANCE;
    public Activity activity;
    public SplashAD splashAd;
    public boolean launched = false;
    public Class targetClass;
    public boolean adEnabled = true;
    public int minSplashMs = 2000;
    public long startTime = 0;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both dismissal and the no-ad path end in jumpToTarget, which opens the target.
     */
    public SplashADListener adListener = new SplashADListener() {
        @Override
        public void onADDismissed() {
            jumpToTarget();
        }

        @Override
        public void onNoAD(AdError adError) {
            String msg = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                    adError.getErrorMsg());
            long current = System.currentTimeMillis();
            // startTime is set in fetchAndShow, so elapsed counts from the ad request.
            long elapsed = current - startTime;
            // wait out the rest of the minimum splash time before moving on
            long interval = 0;
            // With minSplashMs 2000, an elapsed time of 500 waits 1500ms more, while an elapsed time
            // of 2500 moves on at once.
            if (elapsed > minSplashMs) {
                interval = 0;
            } else {
                interval = minSplashMs - elapsed;
            }
            // The handler is bound to the main looper, so the jump runs on the UI thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToTarget();
                }
            }, interval);
        }

        @Override
        public void onADPresent() {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADTick(long millisUntilFinished) {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADLoaded(long expireTimestamp) {

        }
    };

    public static GdtSplashManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GdtSplashManager();
        }
        return INSTANCE;
    }

    public final void fetchAndShow(Activity activity, ViewGroup viewGroup, String posId, SplashADListener listener, int timeoutMs) {
        // Recorded before the request so that onNoAD measures elapsed time from this point.
        startTime = System.currentTimeMillis();
        splashAd = new SplashAD(activity, posId, listener, timeoutMs);
        splashAd.fetchAndShowIn(viewGroup);
    }

    public GdtSplashManager setTarget(Activity activity, Class clazz) {
        this.activity = activity;
        this.targetClass = clazz;
        return this;
    }

    public void showSplash(ViewGroup viewGroup, String posId) {
        // 3500ms is the fetch timeout given to SplashAD. The minSplashMs field of 2000 only sets the
        // minimum wait in onNoAD.
        fetchAndShow(activity, viewGroup, posId, adListener, 3500);
    }

    // Opens the target activity; each splash outcome calls this once
    public final void jumpToTarget() {
        // When targetClass is null, the activity is not finished and nothing opens.
        if (targetClass == null) {
            return;
        }
        activity.finish();
        Intent intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
    }
}
