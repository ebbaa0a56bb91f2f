/*
 * Binds the activity_net_service_details layout: the shared header and five TextViews. bind
 * requires all six views. It checks them in the order commom_head, tv_address, tv_name, tv_phone,
 * tv_screen, tv_time, and the first one missing becomes the subject of a NullPointerException.
 * Both inflate overloads create the tree and pass it to bind. getRoot returns the same
 * LinearLayout later.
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

public final class ActivityNetServiceDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the header, built from the view whose id is commom_head.
   */
  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvScreen;

  @NonNull
  public final TextView tvTime;

  public ActivityNetServiceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull TextView tvAddress,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvScreen,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvScreen = tvScreen;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form creates a detached tree with no parent layout params, for callers that set
    // the root as a whole content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params. Attaching happens separately below, so
    // the return value stays the inflated root.
    View root = inflater.inflate(R.layout.activity_net_service_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetServiceDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    // Every lookup that returns null breaks to the shared error path. For example, if tv_phone is
    // absent, tv_screen and tv_time are never looked up.
    missingId: {
      id = R.id.commom_head;
      // The header is looked up as a plain View because its binding, not the view, is what gets
      // stored.
      View commomHead = rootView.findViewById(id);
      if (commomHead == null) {
        break missingId;
      }
      LayoutCommonHeadBinding binding_commomHead = LayoutCommonHeadBinding.bind(commomHead);

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_screen;
      TextView tvScreen = rootView.findViewById(id);
      if (tvScreen == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // This casts the root to LinearLayout and throws ClassCastException if the layout root has a
      // different type.
      return new ActivityNetServiceDetailsBinding((LinearLayout) rootView, binding_commomHead,
          tvAddress, tvName, tvPhone, tvScreen, tvTime);
    }
    // id still holds the failed lookup, so the message carries its full resource name, for example
    // one ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
