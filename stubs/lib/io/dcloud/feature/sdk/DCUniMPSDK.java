// Stand-in for the DCloud uni-mp host SDK: records opened pages; no mini-program runtime.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.feature.sdk.Interface.ICallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Hooks for tests and the device: {@link #OPENED_PAGES} (every page opened), {@link #HOST_LOG}
 * (events sent to pages, closes, module calls and their answers), {@link #deliverEvent(String)}
 * (a page event to the app's listener) and {@link #callModule} (a page calling a native module).
 * Installed mini-programs are the files {@code <appid>.wgt} in {@link #getAppBasePath(Context)}.
 */
public class DCUniMPSDK {
    /** One opened page: the mini-program, the page path and its query (the part after '?', may be empty). */
    public static class OpenedPage {
        public final String appid, page, params;

        OpenedPage(String appid, String page, String params) { this.appid = appid; this.page = page; this.params = params; }

        @Override public String toString() { return params.isEmpty() ? page : page + "?" + params; }
    }

    public static final List<OpenedPage> OPENED_PAGES = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> HOST_LOG = Collections.synchronizedList(new ArrayList<>());

    private static DCUniMPSDK instance;
    private Context appContext;
    private IOnUniMPEventCallBack eventCallBack;
    private WXSDKInstance weex;
    private String runningAppid;

    public static synchronized DCUniMPSDK getInstance() {
        if (instance == null) instance = new DCUniMPSDK();
        return instance;
    }

    public void initialize(Context context, DCSDKInitConfig config) { initialize(context, config, null); }

    /** Also registers the native modules named in the app's assets/dcloud_uniplugins.json. */
    public void initialize(Context context, DCSDKInitConfig config, ICallBack callBack) {
        appContext = context.getApplicationContext();
        try (InputStream in = appContext.getAssets().open("dcloud_uniplugins.json")) {
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            JSONArray groups = JSON.parseObject(text).getJSONArray("nativePlugins");
            for (int i = 0; groups != null && i < groups.size(); i++) {
                JSONArray plugins = groups.getJSONObject(i).getJSONArray("plugins");
                for (int j = 0; plugins != null && j < plugins.size(); j++) {
                    JSONObject p = plugins.getJSONObject(j);
                    if (!"module".equals(p.getString("type"))) continue;
                    try {
                        WXSDKEngine.registerModule(p.getString("name"), Class.forName(p.getString("class")).asSubclass(WXModule.class));
                    } catch (ClassNotFoundException | ClassCastException e) {
                        HOST_LOG.add("plugin not registered: " + p + " (" + e + ")");
                    }
                }
            }
        } catch (Exception e) {
            HOST_LOG.add("no dcloud_uniplugins.json read: " + e);
        }
        if (callBack != null) callBack.onCallBack(1, null);
    }

    /** The folder holding installed mini-programs as {@code <appid>.wgt} (a zip with manifest.json). */
    public String getAppBasePath(Context context) {
        File dir = context.getExternalFilesDir("unimp");
        if (dir == null) dir = new File(context.getFilesDir(), "unimp");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    private File wgtFile(String appid) {
        Context c = appContext;
        return c == null ? null : new File(getAppBasePath(c), appid + ".wgt");
    }

    public boolean isExistsApp(String appid) {
        File f = wgtFile(appid);
        return f != null && f.isFile();
    }

    /** {"name","code"} from the wgt's manifest.json "version"; null when not installed; {} when unreadable. */
    public org.json.JSONObject getAppVersionInfo(String appid) {
        if (!isExistsApp(appid)) return null;
        try (ZipFile zip = new ZipFile(wgtFile(appid))) {
            ZipEntry entry = zip.getEntry("manifest.json");
            if (entry == null) return new org.json.JSONObject();
            String text = new Scanner(zip.getInputStream(entry), "UTF-8").useDelimiter("\\A").next();
            org.json.JSONObject version = new org.json.JSONObject(text).optJSONObject("version");
            return version == null ? new org.json.JSONObject() : version;
        } catch (Exception e) {
            return new org.json.JSONObject();
        }
    }

    /** Installs a downloaded wgt: copies it into {@link #getAppBasePath} as {@code <appid>.wgt}. */
    public void releaseWgtToRunPathFromePath(String appid, String wgtPath, ICallBack callBack) {
        int code = 1;
        try (InputStream in = new FileInputStream(wgtPath); OutputStream out = new FileOutputStream(wgtFile(appid))) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            code = -1;
        }
        if (callBack != null) callBack.onCallBack(code, null);
    }

    /** Opens a page: records it and shows a toast naming it (no page is drawn). */
    public IUniMP openUniMP(Context context, String appid, String pagePath) {
        String path = pagePath == null ? "" : pagePath;
        int q = path.indexOf('?');
        OpenedPage page = new OpenedPage(appid, q < 0 ? path : path.substring(0, q), q < 0 ? "" : path.substring(q + 1));
        OPENED_PAGES.add(page);
        Toast.makeText(context, "小程序页面: " + (page.page.isEmpty() ? "首页" : page.page)
                + (page.params.isEmpty() ? "" : " " + page.params), Toast.LENGTH_SHORT).show();
        runningAppid = appid;
        return new StandInUniMP(appid);
    }

    /** Starts an app activity from inside the mini-program's task (here: a new task of the app). */
    public void startActivityForUniMPTask(String appid, Intent intent) {
        HOST_LOG.add("startActivityForUniMPTask " + appid + ": " + intent.getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) { eventCallBack = callBack; }

    // ---- hooks for tests and the device (not part of the SDK) ----

    /**
     * Delivers a page event to the registered listener, on the main thread. The JSON is either
     * {"event":..., "data":{...}} or, without "event", the data of a "unimp-event".
     */
    public void deliverEvent(String json) {
        JSONObject o = JSON.parseObject(json);
        final String event = o.containsKey("event") ? o.getString("event") : "unimp-event";
        final Object data = o.containsKey("event") ? o.get("data") : o;
        final String appid = runningAppid;
        HOST_LOG.add("event to app " + event + ": " + data);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventCallBack == null) HOST_LOG.add("no event listener registered");
            else eventCallBack.onUniMPEventReceive(appid, event, data, new DCUniMPJSCallback(event));
        });
    }

    /** What one module call received through its JSCallback (and a non-void return value). */
    public static class ModuleCall implements JSCallback {
        public final String name;
        public final List<Object> received = Collections.synchronizedList(new ArrayList<>());

        ModuleCall(String name) { this.name = name; }

        @Override public void invoke(Object data) {
            received.add(data);
            HOST_LOG.add("mp " + name + " -> " + data);
        }

        @Override public void invokeAndKeepAlive(Object data) { invoke(data); }
    }

    /**
     * Calls a registered module's @JSMethod as a page would: the JSON is the argument (a JSON array
     * is spread when the method takes several); every JSCallback parameter gets the returned
     * recorder. byte[] values are passed and recorded as JSON arrays of numbers. The context is the
     * page's context (give the current activity).
     */
    public ModuleCall callModule(Context context, String module, String method, String json) {
        ModuleCall call = new ModuleCall(module + "." + method);
        try {
            if (weex == null || weex.getContext() != context) weex = new WXSDKInstance(context);
            WXModule target = weex.getModule(module);
            if (target == null) throw new IllegalArgumentException("no module registered as " + module);
            Method m = null;
            for (Method c : target.getClass().getMethods()) {
                JSMethod a = c.getAnnotation(JSMethod.class);
                if (a != null && (c.getName().equals(method) || a.alias().equals(method))) m = c;
            }
            if (m == null) throw new IllegalArgumentException("no @JSMethod " + method + " in " + module);
            Object parsed = parse(json);
            Class<?>[] types = m.getParameterTypes();
            int plain = 0;
            for (Class<?> t : types) if (!JSCallback.class.isAssignableFrom(t)) plain++;
            List<Object> values = new ArrayList<>();
            if (plain > 1 && parsed instanceof JSONArray) values.addAll((JSONArray) parsed); else values.add(parsed);
            Object[] args = new Object[types.length];
            for (int i = 0, v = 0; i < types.length; i++) {
                args[i] = JSCallback.class.isAssignableFrom(types[i]) ? call : convert(v < values.size() ? values.get(v++) : null, types[i]);
            }
            HOST_LOG.add("mp " + call.name + " " + json);
            Object result = m.invoke(target, args);
            if (m.getReturnType() != void.class) call.invoke(result instanceof byte[] ? toJsonArray((byte[]) result) : result);
        } catch (InvocationTargetException e) {
            call.invoke("error: " + e.getCause());
        } catch (Exception e) {
            call.invoke("error: " + e);
        }
        return call;
    }

    private static Object parse(String json) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return JSON.parse(json);
        } catch (Exception e) {
            return json; // a bare word is taken as a string
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) return null;
        if (type == String.class) return value instanceof String ? value : JSON.toJSONString(value);
        if (type == byte[].class && value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            byte[] b = new byte[a.size()];
            for (int i = 0; i < b.length; i++) b[i] = (byte) a.getIntValue(i);
            return b;
        }
        if (type == JSONObject.class && value instanceof String) return JSON.parseObject((String) value);
        return TypeUtils.cast(value, type, ParserConfig.getGlobalInstance());
    }

    private static JSONArray toJsonArray(byte[] bytes) {
        JSONArray a = new JSONArray();
        for (byte b : bytes) a.add(b & 0xff);
        return a;
    }

    private class StandInUniMP implements IUniMP {
        private final String appid;
        private boolean running = true;

        StandInUniMP(String appid) { this.appid = appid; }

        @Override public String getAppid() { return appid; }

        @Override public boolean isRuning() { return running; }

        @Override public boolean closeUniMP() {
            running = false;
            HOST_LOG.add("closeUniMP " + appid);
            return true;
        }

        @Override public boolean sendUniMPEvent(String event, Object data) {
            HOST_LOG.add("event to page " + event + ": " + data);
            return running;
        }
    }
}
