/*
 * Holds typed references to the activity_register layout's widgets, including two FormatEditText
 * fields and a RoundTextView. inflate builds the layout and hands its root to bind. bind checks
 * eight ids in field order and constructs the binding only after each one resolves. A missing id
 * stops the lookup at the first gap and raises a NullPointerException carrying its resource name.
 * Unlike the other layouts bound here, this one has no nested header binding.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.aldatra.jingzhou.citycard.R;
import com.aldatra.jingzhou.citycard.view.FormatEditText;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The layout root. bind casts it to FrameLayout, so the layout's top-level element must be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final FormatEditText editCode;

  @NonNull
  public final FormatEditText editPhone;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final LinearLayout layoutAgree;

  /**
   * tv_get_code must be a RoundTextView or a subclass. A plain TextView under that id throws
   * ClassCastException in bind rather than reporting a missing view.
   */
  @NonNull
  public final RoundTextView tvGetCode;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUserFile;

  public ActivityRegisterBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnNext,
      @NonNull FormatEditText editCode, @NonNull FormatEditText editPhone,
      @NonNull ImageView ivAgree, @NonNull LinearLayout layoutAgree,
      @NonNull RoundTextView tvGetCode, @NonNull TextView tvPrivacy, @NonNull TextView tvUserFile) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.ivAgree = ivAgree;
    this.layoutAgree = layoutAgree;
    this.tvGetCode = tvGetCode;
    this.tvPrivacy = tvPrivacy;
    this.tvUserFile = tvUserFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the root rather than the parent. The parent
    // must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed.
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edit_code;
      // edit_code and edit_phone must be FormatEditText or a subclass. A plain EditText under
      // these ids passes the null check but fails the cast on assignment with ClassCastException.
      FormatEditText editCode = rootView.findViewById(id);
      if (editCode == null) {
        break missingId;
      }

      // Checked only after edit_code is found, so a layout missing both input fields reports
      // edit_code.
      id = R.id.edit_phone;
      FormatEditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      ImageView ivAgree = rootView.findViewById(id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.layout_agree;
      LinearLayout layoutAgree = rootView.findViewById(id);
      if (layoutAgree == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      RoundTextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // tv_user_file is the final lookup. Passing it means all eight ids resolved.
      id = R.id.tv_user_file;
      TextView tvUserFile = rootView.findViewById(id);
      if (tvUserFile == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed and requires the root to be a FrameLayout.
      return new ActivityRegisterBinding((FrameLayout) rootView, btnNext, editCode, editPhone,
          ivAgree, layoutAgree, tvGetCode, tvPrivacy, tvUserFile);
    }
    // For example, if iv_agree is absent but btn_next, edit_code and edit_phone exist, id holds
    // R.id.iv_agree here and the message names package:id/iv_agree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
