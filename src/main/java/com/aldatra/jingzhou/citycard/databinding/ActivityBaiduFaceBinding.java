/*
 * Binds the activity_baidu_face layout, an included header and a JsWebView, to typed fields. bind
 * checks commom_head and then js_webview, and throws a NullPointerException naming the first id
 * missing. Otherwise it returns an instance with both fields set.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baidu.ai.face.widget.JsWebView;
import com.aldatra.jingzhou.citycard.R;

/** Description: 替代findViewById() */
public final class ActivityBaiduFaceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  /**
   * A JsWebView found under R.id.js_webview. Another view type with that id makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final JsWebView webView;

  public ActivityBaiduFaceBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull JsWebView webView) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaiduFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaiduFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_baidu_face, parent, false);
    // The root is added here, after inflation, so the returned view stays the layout root. This
    // needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaiduFaceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.commom_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      id = R.id.js_webview;
      JsWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the layout's top element to be one.
      return new ActivityBaiduFaceBinding((LinearLayout) rootView, binding_commonHead, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
