// Stand-in for a Weex page instance: its context and its module objects (one per module name).
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;

import com.taobao.weex.common.WXModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    private static final List<WeakReference<WXSDKInstance>> LIVE = new ArrayList<>();

    private final Context context;
    private final Map<String, WXModule> modules = new LinkedHashMap<>();

    public WXSDKInstance(Context context) {
        this.context = context;
        LIVE.add(new WeakReference<>(this));
    }

    public Context getContext() { return context; }

    /** The module object for a registered name, made on first use; null when none is registered. */
    public WXModule getModule(String name) throws ReflectiveOperationException {
        WXModule module = modules.get(name);
        if (module == null) {
            Class<? extends WXModule> cls = WXSDKEngine.getModuleClass(name);
            if (cls == null) return null;
            module = cls.getDeclaredConstructor().newInstance();
            module.mWXSDKInstance = this;
            modules.put(name, module);
        }
        return module;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : new ArrayList<>(modules.values())) module.onActivityResult(requestCode, resultCode, data);
    }

    /** Delivers an activity result to the modules of every live instance on this context (as the host activity would). */
    public static void dispatchActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        for (WeakReference<WXSDKInstance> ref : new ArrayList<>(LIVE)) {
            WXSDKInstance instance = ref.get();
            if (instance != null && instance.context == context) instance.onActivityResult(requestCode, resultCode, data);
        }
    }
}
