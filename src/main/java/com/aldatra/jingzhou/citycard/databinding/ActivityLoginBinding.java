/*
 * Binds the activity_login layout, whose root must be a FrameLayout, to fifteen child views. Each
 * inflate overload ends in bind, which checks the fifteen ids in a fixed order and stops at the
 * first that is absent. Only when all are found does it construct the instance with every
 * reference. No layout is included here, so each field is the view itself rather than a nested
 * binding. Callers then work with the fields directly, and any change to the layout's ids or view
 * types must be matched in bind.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.aldatra.jingzhou.citycard.R;
import com.aldatra.jingzhou.citycard.view.FormatEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText editPass;

  /**
   * editPhone and editVerifyCode are FormatEditText while editPass is a plain EditText; the layout
   * must declare these exact types, because findViewById is generic and a mismatch throws
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final FormatEditText editPhone;

  @NonNull
  public final FormatEditText editVerifyCode;

  @NonNull
  public final ImageView ivLoginAli;

  @NonNull
  public final ImageView ivLoginWx;

  @NonNull
  public final TextView tvCommonProblem;

  @NonNull
  public final TextView tvForgetPass;

  @NonNull
  public final RoundTextView tvGetCode;

  @NonNull
  public final TextView tvLoginType;

  @NonNull
  public final TextView tvPassTitle;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvUserFile;

  /**
   * Arguments are stored as given and nothing here checks them for null, so the non-null guarantee
   * on the fields comes from bind.
   */
  public ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnLogin,
      @NonNull CheckBox checkbox, @NonNull EditText editPass, @NonNull FormatEditText editPhone,
      @NonNull FormatEditText editVerifyCode, @NonNull ImageView ivLoginAli,
      @NonNull ImageView ivLoginWx, @NonNull TextView tvCommonProblem,
      @NonNull TextView tvForgetPass, @NonNull RoundTextView tvGetCode,
      @NonNull TextView tvLoginType, @NonNull TextView tvPassTitle, @NonNull TextView tvPrivacy,
      @NonNull TextView tvRegister, @NonNull TextView tvUserFile) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.checkbox = checkbox;
    this.editPass = editPass;
    this.editPhone = editPhone;
    this.editVerifyCode = editVerifyCode;
    this.ivLoginAli = ivLoginAli;
    this.ivLoginWx = ivLoginWx;
    this.tvCommonProblem = tvCommonProblem;
    this.tvForgetPass = tvForgetPass;
    this.tvGetCode = tvGetCode;
    this.tvLoginType = tvLoginType;
    this.tvPassTitle = tvPassTitle;
    this.tvPrivacy = tvPrivacy;
    this.tvRegister = tvRegister;
    this.tvUserFile = tvUserFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; the next line attaches it when asked,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checks follow alphabetical id order, which decides the reported id: if both checkbox and
      // tv_privacy are absent, the message names checkbox.
      id = R.id.btn_login;
      AppCompatButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_pass;
      EditText editPass = rootView.findViewById(id);
      if (editPass == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      FormatEditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_verify_code;
      FormatEditText editVerifyCode = rootView.findViewById(id);
      if (editVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_login_ali;
      ImageView ivLoginAli = rootView.findViewById(id);
      if (ivLoginAli == null) {
        break missingId;
      }

      id = R.id.iv_login_wx;
      ImageView ivLoginWx = rootView.findViewById(id);
      if (ivLoginWx == null) {
        break missingId;
      }

      id = R.id.tv_common_problem;
      TextView tvCommonProblem = rootView.findViewById(id);
      if (tvCommonProblem == null) {
        break missingId;
      }

      id = R.id.tv_forget_pass;
      TextView tvForgetPass = rootView.findViewById(id);
      if (tvForgetPass == null) {
        break missingId;
      }

      // tv_get_code must resolve to a RoundTextView here, as it does in the forget-password
      // layout; each binding searches only its own root, so the shared id does not clash.
      id = R.id.tv_get_code;
      RoundTextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login_type;
      TextView tvLoginType = rootView.findViewById(id);
      if (tvLoginType == null) {
        break missingId;
      }

      id = R.id.tv_pass_title;
      TextView tvPassTitle = rootView.findViewById(id);
      if (tvPassTitle == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_user_file;
      TextView tvUserFile = rootView.findViewById(id);
      if (tvUserFile == null) {
        break missingId;
      }

      // All fifteen locals are non-null here; the root cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, btnLogin, checkbox, editPass,
          editPhone, editVerifyCode, ivLoginAli, ivLoginWx, tvCommonProblem, tvForgetPass, tvGetCode,
          tvLoginType, tvPassTitle, tvPrivacy, tvRegister, tvUserFile);
    }
    // If only tv_user_file is missing, all fourteen earlier lookups pass, id ends as
    // R.id.tv_user_file, and that entry name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
