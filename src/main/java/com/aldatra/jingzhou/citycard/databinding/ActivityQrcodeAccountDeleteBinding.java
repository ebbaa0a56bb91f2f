/*
 * Wraps the views of the activity_qrcode_account_delete layout in typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads inflate the layout and hand its root
 * to bind. bind looks up six ids in a fixed order, wraps the header view in a nested
 * LayoutCommonHeadBinding, and constructs the object only when all six views are present. A
 * missing id ends the lookup early and is reported by its resource name.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class ActivityQrcodeAccountDeleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  /**
   * Holds a nested binding built from the header view, not the View found under R.id.commom_head
   * itself.
   */
  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final ImageView ivAliSelect;

  @NonNull
  public final ImageView ivWxSelect;

  @NonNull
  public final LinearLayout layoutAliSelect;

  @NonNull
  public final LinearLayout layoutWxSelect;

  public ActivityQrcodeAccountDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnClose, @NonNull LayoutCommonHeadBinding commonHead,
      @NonNull ImageView ivAliSelect, @NonNull ImageView ivWxSelect,
      @NonNull LinearLayout layoutAliSelect, @NonNull LinearLayout layoutWxSelect) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.commonHead = commonHead;
    this.ivAliSelect = ivAliSelect;
    this.ivWxSelect = ivWxSelect;
    this.layoutAliSelect = layoutAliSelect;
    this.layoutWxSelect = layoutWxSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeAccountDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_* attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeAccountDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and then adds the root by hand, because inflating
    // with true would return the parent instead of the inflated root, and bind needs the layout
    // root. The parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qrcode_account_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeAccountDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The label and the String declared after the block share a name. Java keeps labels apart from
    // variables, so they do not clash.
    missingId: {
      id = R.id.btn_close;
      AppCompatButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // The header is looked up under R.id.commom_head, so the layout must use that exact id.
      id = R.id.commom_head;
      View commomHead = rootView.findViewById(id);
      if (commomHead == null) {
        break missingId;
      }
      // The header is wrapped here, before any of the remaining ids are looked up.
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commomHead);

      id = R.id.iv_ali_select;
      ImageView ivAliSelect = rootView.findViewById(id);
      if (ivAliSelect == null) {
        break missingId;
      }

      id = R.id.iv_wx_select;
      ImageView ivWxSelect = rootView.findViewById(id);
      if (ivWxSelect == null) {
        break missingId;
      }

      id = R.id.layout_ali_select;
      LinearLayout layoutAliSelect = rootView.findViewById(id);
      if (layoutAliSelect == null) {
        break missingId;
      }

      id = R.id.layout_wx_select;
      LinearLayout layoutWxSelect = rootView.findViewById(id);
      if (layoutWxSelect == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. It runs only after all six lookups
      // succeed, so a wrong root type fails here rather than at a missing id.
      return new ActivityQrcodeAccountDeleteBinding((LinearLayout) rootView, btnClose,
          binding_commonHead, ivAliSelect, ivWxSelect, layoutAliSelect, layoutWxSelect);
    }
    // Ids are checked in field order, so if both btn_close and iv_wx_select are missing, only
    // btn_close is named, in the form package:id/btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
