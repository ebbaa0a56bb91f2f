// Stand-in for the WeChat OpenSDK (sign-in and sharing service): reports WeChat installed, logs each request, answers sign-in.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Hooks: {@link #REQUESTS} (one line per request sent, for the device to print), {@link #USER}
 * (the device's WeChat user: sign-in codes are {@code wx-<USER>-<random>}) and
 * {@link #TEST_ONLY_SIGNED}. Answers go to {@code <package>.wxapi.WXEntryActivity} as WeChat would.
 */
public class WXAPIFactory {
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    public static volatile String USER = "wxuser1";

    /**
     * TESTS ONLY (billing exception): null = contract signing answers "not signed" (user cancel).
     * When a test sets it, a signing request (WXOpenBusinessWebview) answers signed and this is
     * called with the request's queryInfo, so the test can pass the provider's contract notice on
     * to the backend replacement. The app and the device never set it.
     */
    public static volatile Consumer<Map<String, String>> TEST_ONLY_SIGNED = null;

    public static IWXAPI createWXAPI(Context context, String appId) { return new StandInApi(context, appId); }

    private static class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context.getApplicationContext();
            this.appId = appId;
        }

        @Override public boolean registerApp(String id) {
            appId = id;
            return true;
        }

        @Override public boolean isWXAppInstalled() { return true; }

        @Override public boolean sendReq(BaseReq req) {
            if (req instanceof SendAuth.Req) {
                SendAuth.Req r = (SendAuth.Req) req;
                REQUESTS.add("WeChat sign-in: scope=" + r.scope + " state=" + r.state + " appid=" + appId);
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.code = "wx-" + USER + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                resp.state = r.state;
                resp.transaction = r.transaction;
                answer(resp);
            } else if (req instanceof WXLaunchMiniProgram.Req) {
                WXLaunchMiniProgram.Req r = (WXLaunchMiniProgram.Req) req;
                REQUESTS.add("WeChat mini program: " + r.userName + " path=" + r.path + " type=" + r.miniprogramType);
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req r = (SendMessageToWX.Req) req;
                String url = r.message != null && r.message.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXWebpageObject
                        ? ((com.tencent.mm.opensdk.modelmsg.WXWebpageObject) r.message.mediaObject).webpageUrl : null;
                REQUESTS.add("WeChat share: scene=" + (r.scene == SendMessageToWX.Req.WXSceneSession ? "session" : "timeline")
                        + " title=" + (r.message == null ? null : r.message.title) + " url=" + url);
            } else if (req instanceof WXOpenBusinessWebview.Req) {
                WXOpenBusinessWebview.Req r = (WXOpenBusinessWebview.Req) req;
                Consumer<Map<String, String>> signed = TEST_ONLY_SIGNED;
                REQUESTS.add("WeChat business webview (signing): type=" + r.businessType + " " + r.queryInfo
                        + (signed == null ? " -> not signed" : " -> signed (test)"));
                if (signed != null) signed.accept(r.queryInfo);
                WXOpenBusinessWebview.Resp resp = new WXOpenBusinessWebview.Resp();
                resp.businessType = r.businessType;
                resp.errCode = signed == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
                answer(resp);
            } else {
                REQUESTS.add("WeChat request: " + req.getClass().getName());
            }
            return true;
        }

        /** Starts the app's WXEntryActivity with the answer, after the caller's code has run on. */
        private void answer(BaseResp resp) {
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                    .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
        }

        @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type")) return false;
            int type = extras.getInt("_wxapi_command_type");
            if (type == SendAuth.TYPE) handler.onResp(new SendAuth.Resp(extras));
            else if (type == WXOpenBusinessWebview.TYPE) handler.onResp(new WXOpenBusinessWebview.Resp(extras));
            else return false;
            return true;
        }
    }
}
