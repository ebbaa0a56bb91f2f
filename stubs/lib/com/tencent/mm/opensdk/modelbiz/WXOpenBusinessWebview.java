// Stand-in for the WeChat OpenSDK business web view request (used for contract-pay signing: billing).
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;

/**
 * Unlike the library's classes, Req and Resp here have no checkArgs(), so businessType and
 * queryInfo go unchecked.
 */
public class WXOpenBusinessWebview {
    public static final int TYPE = 25;

    public static class Req extends BaseReq {
        public int businessType;
        public HashMap<String, String> queryInfo;

        @Override public int getType() { return TYPE; }
    }

    public static class Resp extends BaseResp {
        public int businessType;
        public String resultInfo;

        public Resp() { }

        public Resp(Bundle bundle) { fromBundle(bundle); }

        @Override public int getType() { return TYPE; }

        @Override public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_wxapi_open_business_webview_type", businessType);
            bundle.putString("_wxapi_open_business_webview_result", resultInfo);
        }

        @Override public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            businessType = bundle.getInt("_wxapi_open_business_webview_type");
            resultInfo = bundle.getString("_wxapi_open_business_webview_result");
        }
    }
}
