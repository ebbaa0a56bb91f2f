/*
 * Binds the activity_news_html layout: the shared header, a LinearLayout, two TextViews and a
 * WebView. bind looks them up in the order commom_head, layout_editor, tv_date, tv_editor,
 * webview. It returns a binding only when all five are present; otherwise it throws a
 * NullPointerException naming the first id that is missing. The inflate overloads differ only in
 * whether a parent is given and whether the root is attached to it.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class ActivityNewsHtmlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final LinearLayout layoutEditor;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEditor;

  /**
   * The WebView itself, so anything set up on it goes through this field.
   */
  @NonNull
  public final WebView webview;

  public ActivityNewsHtmlBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull LinearLayout layoutEditor,
      @NonNull TextView tvDate, @NonNull TextView tvEditor, @NonNull WebView webview) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.layoutEditor = layoutEditor;
    this.tvDate = tvDate;
    this.tvEditor = tvEditor;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it provides layout params. Attaching is done separately below so that
    // this call returns the root, not the parent.
    View root = inflater.inflate(R.layout.activity_news_html, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsHtmlBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    // A null result from any lookup jumps past the constructor call to the throw below.
    missingId: {
      id = R.id.commom_head;
      View commomHead = rootView.findViewById(id);
      if (commomHead == null) {
        break missingId;
      }
      // LayoutCommonHeadBinding.bind runs only after commom_head is found, so it always gets a
      // non-null view.
      LayoutCommonHeadBinding binding_commomHead = LayoutCommonHeadBinding.bind(commomHead);

      id = R.id.layout_editor;
      LinearLayout layoutEditor = rootView.findViewById(id);
      if (layoutEditor == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_editor;
      TextView tvEditor = rootView.findViewById(id);
      if (tvEditor == null) {
        break missingId;
      }

      id = R.id.webview;
      // Declaring a different view type under this id makes the assignment throw ClassCastException
      // instead of reaching the missing-view path.
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityNewsHtmlBinding((LinearLayout) rootView, binding_commomHead, layoutEditor,
          tvDate, tvEditor, webview);
    }
    // getResourceName turns the failed id into a package:type/entry string, so a missing
    // layout_editor produces a message ending in id/layout_editor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
