// Device stand-in (the host's part only): starts the backend replacement, the app's Application
// and its launcher activity from the manifest, then reads one command a line from stdin, lets the
// app run, and prints the screen. It reaches the app only as a phone would: lifecycle, clicks,
// keys, text and the links a web page follows. Run through Device (see stubs/device/run).
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.youth.banner.Banner;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import com.alipay.sdk.app.OpenAuthTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import io.dcloud.feature.sdk.DCUniMPSDK;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {
    /** What the stand-ins in stubs/lib record of what outside apps and hosts were asked. */
    private final List<List<?>> standInLogs = List.of(DCUniMPSDK.OPENED_PAGES, DCUniMPSDK.HOST_LOG,
            WXAPIFactory.REQUESTS, OpenAuthTask.REQUESTS, UPPayAssistEx.REQUESTS, MobclickAgent.EVENTS);
    private final int[] standInSeen = new int[standInLogs.size()];
    private final String[] standInNames = {"uni-mp page", "uni-mp", "wechat", "alipay", "unionpay", "umeng"};
    private DCUniMPSDK.ModuleCall lastModuleCall;

    static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final int requestCode;
        final Activity caller;
        boolean resumed = true;

        Entry(ActivityController<? extends Activity> c, int requestCode, Activity caller) {
            this.controller = c;
            this.activity = c.get();
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final List<String> outside = new ArrayList<>();
    private BackendServer server;
    private Application app;
    private int toastsSeen;
    private long lastReal;
    private boolean ended;

    @Test
    public void run() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("citycard.base.url", "http://127.0.0.1:" + server.port() + "/");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.CALL_PHONE");
        PackageInfo unionPay = new PackageInfo();
        unionPay.packageName = "com.unionpay";
        shadowOf(app.getPackageManager()).installPackage(unionPay);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Intent launch = launcherIntent();
        say("device: backend on port " + server.port() + ", starting " + launch.getComponent().getClassName());
        start(launch, -1, null);
        settle(1000);
        printScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        lastReal = System.currentTimeMillis();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            say("> " + line);
            catchUp();
            String[] p = line.split("\\s+", line.startsWith("item ") ? 4 : 3);
            try {
                switch (p[0]) {
                    case "quit": server.stop(); return;
                    case "screen": break;
                    case "tap": tap(line.substring(4).trim()); break;
                    case "item": item(p[1], Integer.parseInt(p[2].trim()), p.length > 3 ? p[3].trim() : null); break;
                    case "type": type(p[1], p.length > 2 ? p[2] : ""); break;
                    case "swipe": swipe(p[1], p.length > 2 ? p[2].trim() : ""); break;
                    case "back": back(); break;
                    case "restart": restart(); break;
                    case "web": web(p[1]); break;
                    case "wait": settle((long) (Double.parseDouble(p[1]) * 1000)); break;
                    case "shot": shot(p[1]); break;
                    case "mp": mp(line.substring(2).trim()); break;
                    case "mp-event": DCUniMPSDK.getInstance().deliverEvent(line.substring(8).trim()); break;
                    default: say("unknown command: " + p[0]);
                }
            } catch (RuntimeException e) {
                say("error: " + e);
            }
            settle(1200);
            printScreen();
            lastReal = System.currentTimeMillis();
        }
        server.stop();
    }

    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        ActivityInfo ai = found.get(0).activityInfo;
        return main.setComponent(new ComponentName(ai.packageName, ai.name));
    }

    // ---- running the app ----

    /** Lets the app run for about ms of real time, its clock moved on alike. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step(50);
        } while (System.currentTimeMillis() < end);
    }

    /** Moves the app's clock on by the real time that passed while waiting for a command. */
    private void catchUp() {
        long gap = System.currentTimeMillis() - lastReal;
        while (gap > 0) {
            long d = Math.min(gap, 100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(d));
            follow();
            gap -= d;
        }
    }

    private void step(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        for (View root : roots()) scroll(root);
        follow();
    }

    /** Moves on scroll animations (pager pages, lists) as a drawn frame would. */
    private static void scroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) scroll(g.getChildAt(i));
        }
    }

    /** Starts the activities the app asked for, and ends those that finished. */
    private void follow() {
        ShadowApplication sa = shadowOf(app);
        // Robolectric hands the started intents back newest first: start them in the order asked.
        List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        do {
            asked.clear();
            while ((next = sa.getNextStartedActivityForResult()) != null) asked.add(0, next);
            for (ShadowActivity.IntentForResult a : asked) {
                Activity caller = top() == null ? null : top().activity;
                start(a.intent, a.requestCode, caller);
            }
        } while (!asked.isEmpty());
        sa.clearNextStartedActivities();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.activity.isFinishing() || e.activity.isDestroyed()) {
                stack.remove(i);
                // A finishing activity is stopped, destroyed and has its result delivered before
                // the one below is restarted and resumed; on Android the one below resumes first,
                // and the finished one gets onStop and onDestroy only afterwards.
                if (!e.activity.isDestroyed()) {
                    if (e.resumed) e.controller.pause();
                    e.controller.stop().destroy();
                }
                if (e.requestCode >= 0 && e.caller != null && !e.caller.isDestroyed()) {
                    ShadowActivity s = shadowOf(e.activity);
                    shadowOf(e.caller).callOnActivityResult(e.requestCode, s.getResultCode(), s.getResultIntent());
                }
            }
        }
        Entry t = top();
        if (t != null && !t.resumed) {
            t.controller.restart().resume();
            t.resumed = true;
        }
        if (stack.isEmpty() && !ended) {
            say("device: the app has no activity left");
            ended = true;
        }
    }

    private void start(Intent intent, int requestCode, Activity caller) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName)) {
                cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
        }
        // Intents for other packages are only recorded and printed under "outside app", never
        // started, whereas Android would open the matching app.
        if (cn == null || !app.getPackageName().equals(cn.getPackageName()) && !isOwnClass(cn.getClassName())) {
            outside.add(describe(intent));
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            outside.add("missing activity " + cn.getClassName());
            return;
        }
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = app.getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            outside.add("not in the manifest: " + cn.getClassName());
            return;
        }
        // Only singleTask, singleInstance or FLAG_ACTIVITY_CLEAR_TOP bring an existing instance
        // forward here, and it always gets onNewIntent; Android also reuses a singleTop activity
        // already on top, and for a standard-mode activity cleared with FLAG_ACTIVITY_CLEAR_TOP
        // but without FLAG_ACTIVITY_SINGLE_TOP it finishes and recreates that instance instead.
        boolean toFront = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = stack.size() - 1; i >= 0 && toFront; i--) {
            Entry e = stack.get(i);
            if (e.activity.getClass() == cls && !e.activity.isFinishing()) {
                for (int j = stack.size() - 1; j > i; j--) stack.get(j).activity.finish();
                if (!e.resumed) {
                    e.controller.newIntent(intent);
                } else {
                    e.controller.pause().newIntent(intent).resume();
                }
                return;
            }
        }
        Entry t = top();
        if (t != null && t.resumed) {
            // The old top is paused and stopped before the new activity is created; on Android it
            // is stopped only after the new activity has resumed.
            t.controller.pause().stop();
            t.resumed = false;
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(new Entry(c, requestCode, caller));
        c.setup();
    }

    /** Closing and reopening the app: its activities end, its storage and the backend stay. */
    private void restart() {
        for (Entry e : stack) e.activity.finish();
        follow();
        ended = false;
        start(launcherIntent(), -1, null);
    }

    private boolean isOwnClass(String name) {
        return name.startsWith(app.getPackageName());
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private static String describe(Intent i) {
        StringBuilder b = new StringBuilder("intent ");
        b.append(i.getAction());
        if (i.getData() != null) b.append(' ').append(i.getData());
        if (i.getType() != null) b.append(" type=").append(i.getType());
        if (i.getComponent() != null) b.append(" to ").append(i.getComponent().flattenToShortString());
        if (i.getPackage() != null) b.append(" pkg=").append(i.getPackage());
        if (i.getExtras() != null) {
            for (String k : i.getExtras().keySet()) b.append(' ').append(k).append('=').append(i.getExtras().get(k));
        }
        return b.toString();
    }

    // ---- user actions ----

    private List<View> roots() {
        List<View> r = new ArrayList<>();
        Entry t = top();
        if (t != null) r.add(t.activity.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (onScreen(d)) r.add(d.getWindow().getDecorView());
        }
        // Only the most recently shown popup window is seen, so an earlier popup still open can be
        // neither tapped nor printed, unlike on a phone, where every open popup stays on screen.
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        if (pw != null && pw.isShowing() && pw.getContentView() != null) r.add(pw.getContentView().getRootView());
        return r;
    }

    /** A shown dialog, unless its activity is gone: Android removes its window with the activity's. */
    private static boolean onScreen(Dialog d) {
        if (!d.isShowing() || d.getWindow() == null) return false;
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || !((Activity) c).isDestroyed();
    }

    private View find(String key) {
        List<View> rs = roots();
        for (int i = rs.size() - 1; i >= 0; i--) {
            View v = find(rs.get(i), key);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no visible view " + key);
    }

    /** A ViewPager page that is not the one on screen. */
    private static boolean offPage(View v) {
        if (!(v.getParent() instanceof ViewPager)) return false;
        ViewPager p = (ViewPager) v.getParent();
        return v.getRight() <= p.getScrollX() || v.getLeft() >= p.getScrollX() + p.getWidth();
    }

    private View find(View v, String key) {
        if (!v.isShown() || offPage(v)) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void tap(String key) {
        View v = find(key);
        View c = v;
        while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        if (c == null || !c.isClickable()) c = v;
        c.performClick();
    }

    /** Taps the n-th item of a list, pager, banner or tab bar; with a child id, that view in the n-th row. */
    private void item(String id, int n, String child) {
        View v = find(id);
        if (v instanceof Banner) {
            Banner<?, ?> banner = (Banner<?, ?>) v;
            // A looping banner keeps a copy of the last page before the first.
            int at = n + (banner.getItemCount() > banner.getRealCount() ? 1 : 0);
            banner.setCurrentItem(at, false);
            row((RecyclerView) banner.getViewPager2().getChildAt(0), at, id).performClick();
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.scrollToPosition(n);
            View row = row(rv, n, id);
            View tapped = child == null ? row : find(row, child);
            if (tapped == null) throw new IllegalArgumentException("no " + child + " in item " + n + " of " + id);
            tapped.performClick();
        } else if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(n);
        } else if (v instanceof BottomNavigationView) {
            BottomNavigationView b = (BottomNavigationView) v;
            b.setSelectedItemId(b.getMenu().getItem(n).getItemId());
        } else if (v instanceof ViewGroup) {
            ((ViewGroup) v).getChildAt(n).performClick();
        } else {
            throw new IllegalArgumentException(id + " holds no items");
        }
    }

    private View row(RecyclerView rv, int n, String id) {
        step(50);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
        if (h == null) throw new IllegalArgumentException("no item " + n + " in " + id);
        return h.itemView;
    }

    /** A finger drag over a view: "up" moves its content up (towards the end), "down" pulls it down. */
    private void swipe(String id, String direction) {
        if (!direction.equals("up") && !direction.equals("down")) throw new IllegalArgumentException("swipe <id> up|down");
        View v = find(id);
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float from = at[1] + v.getHeight() * (direction.equals("up") ? 0.8f : 0.2f);
        float to = at[1] + v.getHeight() * (direction.equals("up") ? 0.2f : 0.8f);
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, from);
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            touch(root, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / steps);
        }
        touch(root, down, MotionEvent.ACTION_UP, x, to);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    private void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) throw new IllegalArgumentException(id + " is no text field");
        v.requestFocus();
        ((EditText) v).setText(text);
        ((EditText) v).setSelection(((EditText) v).getText().length());
    }

    private void back() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (onScreen(d)) shown.add(d);
        if (!shown.isEmpty()) {
            Dialog d = shown.get(shown.size() - 1);
            d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        Entry t = top();
        if (t == null) return;
        t.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        t.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The WebView on screen going to url as a page's link would: its client may take the URL over first. */
    private void web(String url) {
        WebView wv = null;
        List<View> rs = roots();
        for (int i = rs.size() - 1; i >= 0 && wv == null; i--) wv = webView(rs.get(i));
        if (wv == null) throw new IllegalArgumentException("no web view on screen");
        Uri uri = Uri.parse(url);
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return uri; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        WebViewClient client = shadowOf(wv).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(wv, request)) wv.loadUrl(url);
    }

    private static WebView webView(View v) {
        if (!v.isShown()) return null;
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView found = webView(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A uni-mp page calling a native module: "mp <module> <method> <json>". */
    private void mp(String args) {
        String[] a = args.split("\\s+", 3);
        Activity current = top() == null ? null : top().activity;
        lastModuleCall = DCUniMPSDK.getInstance().callModule(current, a[0], a[1], a.length > 2 ? a[2] : "");
    }

    private void shot(String file) throws Exception {
        List<View> rs = roots();
        if (rs.isEmpty()) throw new IllegalStateException("nothing on screen");
        View base = rs.get(0);
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (int i = 1; i < rs.size(); i++) {
            View d = rs.get(i);
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((bmp.getWidth() - d.getWidth()) / 2f, (bmp.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("saved " + file);
    }

    // ---- printing the screen ----

    private void printScreen() {
        Entry t = top();
        say("== " + (t == null ? "(no activity)" : t.activity.getClass().getName()));
        if (t != null) dump(t.activity.getWindow().getDecorView(), "  ");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (onScreen(d)) {
                say("  -- dialog " + d.getClass().getSimpleName());
                dump(d.getWindow().getDecorView(), "    ");
            }
        }
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        if (pw != null && pw.isShowing() && pw.getContentView() != null) {
            say("  -- popup");
            dump(pw.getContentView(), "    ");
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) say("  toast: " + toastText(toasts.get(i)));
        toastsSeen = toasts.size();
        for (String o : outside) say("  outside app: " + o);
        outside.clear();
        for (int k = 0; k < standInLogs.size(); k++) {
            List<?> log = standInLogs.get(k);
            synchronized (log) {
                for (int i = standInSeen[k]; i < log.size(); i++) say("  " + standInNames[k] + ": " + log.get(i));
                standInSeen[k] = log.size();
            }
        }
        if (lastModuleCall != null) {
            say("  mp callback " + lastModuleCall.name + " received " + lastModuleCall.received);
            lastModuleCall = null;
        }
        for (String l : server.drainLog()) say("  server: " + l);
    }

    private String toastText(Toast toast) {
        View v = toast.getView();
        if (v == null) return String.valueOf(shadowOfToastText(toast));
        StringBuilder b = new StringBuilder();
        collectText(v, b);
        return b.toString().trim();
    }

    private static CharSequence shadowOfToastText(Toast toast) {
        try {
            java.lang.reflect.Field f = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text");
            f.setAccessible(true);
            return (CharSequence) f.get(shadowOf(toast));
        } catch (ReflectiveOperationException e) {
            return "?";
        }
    }

    private static void collectText(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectText(g.getChildAt(i), b);
        }
    }

    private void dump(View v, String indent) {
        if (!v.isShown() || offPage(v)) return;
        String id = idName(v);
        CharSequence text = null;
        String extra = "";
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            text = tv.getText();
            if ((text == null || text.length() == 0) && tv.getHint() != null) text = "hint: " + tv.getHint();
        }
        if (v instanceof CompoundButton) extra += ((CompoundButton) v).isChecked() ? " [checked]" : " [unchecked]";
        if (!v.isEnabled()) extra += " [disabled]";
        if (v.isSelected()) extra += " [selected]";
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            extra += " [page " + ((ViewPager) v).getCurrentItem() + "/" + ((ViewPager) v).getAdapter().getCount() + "]";
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            extra += " [" + ((RecyclerView) v).getAdapter().getItemCount() + " items]";
        }
        boolean hasText = text != null && text.length() > 0;
        if (id != null || hasText) {
            say(indent + (id != null ? id : "-") + " " + v.getClass().getSimpleName()
                    + (hasText ? " \"" + text.toString().replace("\n", "\\n") + "\"" : "") + extra);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), id != null || hasText ? indent + "  " : indent);
        }
    }

    private String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || (id >>> 24) != 0x7f) return null;
        try {
            return v.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void say(String s) {
        System.out.println(s);
        System.out.flush();
    }
}
