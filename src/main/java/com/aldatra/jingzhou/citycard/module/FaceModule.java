/*
 * Lets Weex scripts open the face activity, passing it a page URL read from the loadUrl option.
 */
package com.aldatra.jingzhou.citycard.module;

import android.content.Intent;

import common.util.app.base.codec.CodecUtils;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jingzhou.citycard.module.view.BaiduFaceActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class FaceModule extends WXModule {
    @JSMethod
    public void startFaceWith(JSONObject options, JSCallback callback) {
        String loadUrl = options.getString("loadUrl");
        // When CodecUtils.isEmpty accepts the URL nothing starts, and in neither case is the JS
        // callback invoked.
        if (!CodecUtils.isEmpty(loadUrl)) {
            Intent intent = new Intent(mWXSDKInstance.getContext(), BaiduFaceActivity.class);
            intent.putExtra("load_url", loadUrl);
            // Started from the Weex instance's context with plain startActivity, so no result
            // comes back to this module.
            mWXSDKInstance.getContext().startActivity(intent);
        }
    }
}
