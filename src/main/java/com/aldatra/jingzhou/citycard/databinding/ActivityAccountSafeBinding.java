/*
 * Gives typed access to the views of the activity_account_safe layout: an included header, a
 * LinearLayout row and three text views. Each inflate overload inflates the layout and passes its
 * root to bind. bind resolves the five ids in order and builds the nested header binding from the
 * first. It then either returns an instance with every field set or throws a NullPointerException
 * naming the first id that is absent.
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

/** Description: 替代findViewById() */
public final class ActivityAccountSafeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  /**
   * Looked up as R.id.layout_delete_account. findViewById's generic result is cast on assignment,
   * so a view of another type under that id throws ClassCastException.
   */
  @NonNull
  public final LinearLayout deleteAccountLayout;

  @NonNull
  public final TextView changePassText;

  @NonNull
  public final TextView changePhoneText;

  @NonNull
  public final TextView qrcodeDeleteText;

  public ActivityAccountSafeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull LinearLayout deleteAccountLayout,
      @NonNull TextView changePassText, @NonNull TextView changePhoneText,
      @NonNull TextView qrcodeDeleteText) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.deleteAccountLayout = deleteAccountLayout;
    this.changePassText = changePassText;
    this.changePhoneText = changePhoneText;
    this.qrcodeDeleteText = qrcodeDeleteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_safe, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSafeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      // A failure inside the header's own bind propagates before the remaining four ids are
      // checked.
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      id = R.id.layout_delete_account;
      LinearLayout deleteAccountLayout = rootView.findViewById(id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = R.id.tv_change_pass;
      TextView changePassText = rootView.findViewById(id);
      if (changePassText == null) {
        break missingId;
      }

      id = R.id.tv_change_phone;
      TextView changePhoneText = rootView.findViewById(id);
      if (changePhoneText == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_delete;
      TextView qrcodeDeleteText = rootView.findViewById(id);
      if (qrcodeDeleteText == null) {
        break missingId;
      }

      return new ActivityAccountSafeBinding((LinearLayout) rootView, binding_commonHead,
          deleteAccountLayout, changePassText, changePhoneText, qrcodeDeleteText);
    }
    // Only the first missing id in lookup order is reported. If tv_change_pass and
    // tv_qrcode_delete are both absent, the message names tv_change_pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
