/*
 * Binds the activity_login_type_manage layout, a LinearLayout root, to a plain View, an included
 * head, two LinearLayout sections and three TextViews. bind checks the seven ids center_line,
 * commom_head, layout_wx, layout_zfb, tv_cancel_wx, tv_cancel_zfb and tv_empty in that order. It
 * wraps the head in a LayoutCommonHeadBinding as soon as the head is found. Only after all seven
 * lookups succeed does it construct the instance; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class ActivityLoginTypeManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under center_line satisfies the lookup and no
   * ClassCastException can arise for it.
   */
  @NonNull
  public final View centerLine;

  /**
   * Spelled as in R.id.commom_head, the same id the forget-password binding uses; each binding
   * resolves it only inside its own root.
   */
  @NonNull
  public final LayoutCommonHeadBinding commomHead;

  @NonNull
  public final LinearLayout layoutWx;

  @NonNull
  public final LinearLayout layoutZfb;

  @NonNull
  public final TextView tvCancelWx;

  @NonNull
  public final TextView tvCancelZfb;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Stores every argument unchecked; the guarantee that none is null comes only from bind.
   */
  public ActivityLoginTypeManageBinding(@NonNull LinearLayout rootView, @NonNull View centerLine,
      @NonNull LayoutCommonHeadBinding commomHead, @NonNull LinearLayout layoutWx,
      @NonNull LinearLayout layoutZfb, @NonNull TextView tvCancelWx,
      @NonNull TextView tvCancelZfb, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.commomHead = commomHead;
    this.layoutWx = layoutWx;
    this.layoutZfb = layoutZfb;
    this.tvCancelWx = tvCancelWx;
    this.tvCancelZfb = tvCancelZfb;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginTypeManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginTypeManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the next line, so a true attachToParent with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_type_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginTypeManageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.center_line;
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.commom_head;
      View commomHead = rootView.findViewById(id);
      if (commomHead == null) {
        break missingId;
      }
      // The head wrapper is built before layout_wx and the later ids are checked.
      LayoutCommonHeadBinding binding_commomHead = LayoutCommonHeadBinding.bind(commomHead);

      id = R.id.layout_wx;
      LinearLayout layoutWx = rootView.findViewById(id);
      if (layoutWx == null) {
        break missingId;
      }

      id = R.id.layout_zfb;
      LinearLayout layoutZfb = rootView.findViewById(id);
      if (layoutZfb == null) {
        break missingId;
      }

      id = R.id.tv_cancel_wx;
      TextView tvCancelWx = rootView.findViewById(id);
      if (tvCancelWx == null) {
        break missingId;
      }

      id = R.id.tv_cancel_zfb;
      TextView tvCancelZfb = rootView.findViewById(id);
      if (tvCancelZfb == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires a LinearLayout root.
      return new ActivityLoginTypeManageBinding((LinearLayout) rootView, centerLine,
          binding_commomHead, layoutWx, layoutZfb, tvCancelWx, tvCancelZfb, tvEmpty);
    }
    // For example, with only tv_empty absent, six lookups pass and the message names tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
