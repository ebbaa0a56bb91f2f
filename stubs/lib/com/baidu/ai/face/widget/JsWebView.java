// Stand-in for the Baidu face-check web view (face SDK widget): a plain WebView with camera permission and capture hand-off.
package com.baidu.ai.face.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JsWebView extends WebView {
    public static final int REQUEST_PERMISSIONS = 1001;
    public static final int REQUEST_CAPTURE = 1002;

    private ValueCallback<Uri[]> filePathCallback;

    public JsWebView(Context context) { this(context, null); }

    public JsWebView(Context context, AttributeSet attrs) { this(context, attrs, android.R.attr.webViewStyle); }

    public JsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override public void onPermissionRequest(PermissionRequest request) {
                request.grant(request.getResources());
            }

            @Override public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                Activity activity = activity();
                if (activity == null) return false;
                filePathCallback = callback;
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
                return true;
            }
        });
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** True when the camera may be used; otherwise asks for it (the answer comes to onPermissionsResult). */
    public boolean checkPermissions() {
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) return true;
        Activity activity = activity();
        if (activity != null) activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
        return false;
    }

    /** True when this was the camera request and it was granted. */
    public boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS || grantResults.length == 0) return false;
        for (int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    /** Hands a camera capture back to the page's file chooser. */
    public void onCaptureResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE || filePathCallback == null) return;
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    /** Back goes through the page history, then closes the activity; other keys are not handled. */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (canGoBack()) goBack(); else activity.finish();
        return true;
    }
}
