/*
 * Wraps the activity_set_pass layout: two EditText fields, two ImageViews, a submit button, and a
 * header kept as a nested LayoutCommonHeadBinding. inflate produces the layout root and passes it
 * to bind. bind looks up the six ids in field order, stops at the first one absent and reports it
 * by resource name. The binding is created only once all six views exist.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class ActivitySetPassBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  /**
   * A nested binding built from the view under R.id.commom_head, not that view itself.
   */
  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final EditText editPass1;

  @NonNull
  public final EditText editPass2;

  @NonNull
  public final ImageView ivOpen1;

  @NonNull
  public final ImageView ivOpen2;

  public ActivitySetPassBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull LayoutCommonHeadBinding commonHead,
      @NonNull EditText editPass1, @NonNull EditText editPass2, @NonNull ImageView ivOpen1,
      @NonNull ImageView ivOpen2) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.commonHead = commonHead;
    this.editPass1 = editPass1;
    this.editPass2 = editPass2;
    this.ivOpen1 = ivOpen1;
    this.ivOpen2 = ivOpen2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPassBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout_* attributes without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root itself, which bind needs. A non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPassBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The header id here is R.id.commom_head, so the layout must declare exactly that id.
      id = R.id.commom_head;
      View commomHead = rootView.findViewById(id);
      if (commomHead == null) {
        break missingId;
      }
      // Wrapping happens before edit_pass1 is checked, so the nested binding is built even if a
      // later id turns out to be missing.
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commomHead);

      id = R.id.edit_pass1;
      EditText editPass1 = rootView.findViewById(id);
      if (editPass1 == null) {
        break missingId;
      }

      id = R.id.edit_pass2;
      EditText editPass2 = rootView.findViewById(id);
      if (editPass2 == null) {
        break missingId;
      }

      id = R.id.iv_open1;
      ImageView ivOpen1 = rootView.findViewById(id);
      if (ivOpen1 == null) {
        break missingId;
      }

      id = R.id.iv_open2;
      ImageView ivOpen2 = rootView.findViewById(id);
      if (ivOpen2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast is reached only after all six views are found.
      return new ActivitySetPassBinding((LinearLayout) rootView, btnSubmit, binding_commonHead,
          editPass1, editPass2, ivOpen1, ivOpen2);
    }
    // For example, with every other view present and iv_open2 absent, id equals R.id.iv_open2 and
    // the message ends in package:id/iv_open2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
