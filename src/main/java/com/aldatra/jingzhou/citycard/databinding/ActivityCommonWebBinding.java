/*
 * Binds the activity_common_web layout to typed fields: a header wrapped in
 * LayoutCommonHead2Binding, a ProgressBar and a platform WebView. bind looks them up as
 * common_head, progressBar1 and webView in that order. It throws a NullPointerException naming the
 * first absent id.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

/** Description: 替代findViewById() */
public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as LayoutCommonHead2Binding, not the LayoutCommonHeadBinding used by the other bindings
   * here. The view under common_head must therefore suit that binding's bind.
   */
  @NonNull
  public final LayoutCommonHead2Binding commonHead;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  public ActivityCommonWebBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHead2Binding commonHead, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_web, parent, false);
    // With attachToParent true, parent must be non-null. Inflating with attach false first keeps
    // the returned view the layout root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      LayoutCommonHead2Binding binding_commonHead = LayoutCommonHead2Binding.bind(commonHead);

      id = R.id.progressBar1;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Returns only after all three lookups succeed. The cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityCommonWebBinding((LinearLayout) rootView, binding_commonHead, progressBar,
          webView);
    }
    // Example: a layout lacking progressBar1 but keeping common_head gives a message naming
    // package:id/progressBar1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
