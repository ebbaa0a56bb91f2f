/*
 * Exposes the views of the activity_change_pass layout as typed fields: a submit button, an
 * included header, three EditTexts and three ImageViews. Both inflate overloads feed the inflated
 * root to bind. bind looks up nine ids in a fixed order, building the header's own binding on the
 * way, and throws a NullPointerException naming the first id it cannot find.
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

/** Description: 替代findViewById() */
public final class ActivityChangePassBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.btn_submit, the first id checked, so a root lacking every view is reported as
   * missing btn_submit.
   */
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  /**
   * pass1Edit to pass3Edit and open1Icon to open3Icon map one to one onto the ids edit_pass1 to
   * edit_pass3 and iv_open1 to iv_open3.
   */
  @NonNull
  public final EditText pass1Edit;

  @NonNull
  public final EditText pass2Edit;

  @NonNull
  public final EditText pass3Edit;

  @NonNull
  public final ImageView open1Icon;

  @NonNull
  public final ImageView open2Icon;

  @NonNull
  public final ImageView open3Icon;

  public ActivityChangePassBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton submitButton, @NonNull LayoutCommonHeadBinding commonHead,
      @NonNull EditText pass1Edit, @NonNull EditText pass2Edit, @NonNull EditText pass3Edit,
      @NonNull ImageView open1Icon, @NonNull ImageView open2Icon, @NonNull ImageView open3Icon) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.commonHead = commonHead;
    this.pass1Edit = pass1Edit;
    this.pass2Edit = pass2Edit;
    this.pass3Edit = pass3Edit;
    this.open1Icon = open1Icon;
    this.open2Icon = open2Icon;
    this.open3Icon = open3Icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePassBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_pass, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePassBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.commom_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      // Exceptions from the header's bind propagate before the six remaining views are checked.
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      id = R.id.edit_pass1;
      EditText pass1Edit = rootView.findViewById(id);
      if (pass1Edit == null) {
        break missingId;
      }

      id = R.id.edit_pass2;
      EditText pass2Edit = rootView.findViewById(id);
      if (pass2Edit == null) {
        break missingId;
      }

      id = R.id.edit_pass3;
      EditText pass3Edit = rootView.findViewById(id);
      if (pass3Edit == null) {
        break missingId;
      }

      id = R.id.iv_open1;
      ImageView open1Icon = rootView.findViewById(id);
      if (open1Icon == null) {
        break missingId;
      }

      id = R.id.iv_open2;
      ImageView open2Icon = rootView.findViewById(id);
      if (open2Icon == null) {
        break missingId;
      }

      id = R.id.iv_open3;
      ImageView open3Icon = rootView.findViewById(id);
      if (open3Icon == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ActivityChangePassBinding((LinearLayout) rootView, submitButton, binding_commonHead,
          pass1Edit, pass2Edit, pass3Edit, open1Icon, open2Icon, open3Icon);
    }
    // If iv_open2 and iv_open3 are both missing, id holds iv_open2's value and the message names
    // it in the form package:id/iv_open2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
