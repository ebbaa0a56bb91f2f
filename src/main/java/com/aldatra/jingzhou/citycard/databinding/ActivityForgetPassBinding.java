/*
 * Holds typed references to the views of the activity_forget_pass layout, whose root must be a
 * LinearLayout. Both inflate overloads end in bind, which looks up each child id once, wraps the
 * included head view in a LayoutCommonHeadBinding, and builds the instance. After that, callers
 * read the public final fields instead of calling findViewById again. A layout lacking any
 * required id fails inside bind with a NullPointerException naming that id, so every field is
 * non-null once an instance exists.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.aldatra.jingzhou.citycard.R;
import com.aldatra.jingzhou.citycard.view.FormatEditText;

public final class ActivityForgetPassBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  /**
   * Holds the object returned by LayoutCommonHeadBinding.bind for the included head, not the head
   * view itself; the spelling matches the R.id.commom_head entry it is looked up by.
   */
  @NonNull
  public final LayoutCommonHeadBinding commomHead;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final FormatEditText editPhone;

  @NonNull
  public final RoundTextView tvGetCode;

  public ActivityForgetPassBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull LayoutCommonHeadBinding commomHead,
      @NonNull EditText editCode, @NonNull FormatEditText editPhone,
      @NonNull RoundTextView tvGetCode) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.commomHead = commomHead;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the parent only
    // lends layout params and the add happens below; with attachToParent true the parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_forget_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPassBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_next;
      // Lookups run in alphabetical id order, and that order decides which id is reported: with
      // both btn_next and edit_code absent, the message names btn_next.
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.commom_head;
      View commomHead = rootView.findViewById(id);
      if (commomHead == null) {
        break missingId;
      }
      LayoutCommonHeadBinding binding_commomHead = LayoutCommonHeadBinding.bind(commomHead);

      id = R.id.edit_code;
      EditText editCode = rootView.findViewById(id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      FormatEditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      RoundTextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ActivityForgetPassBinding((LinearLayout) rootView, btnNext, binding_commomHead,
          editCode, editPhone, tvGetCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
