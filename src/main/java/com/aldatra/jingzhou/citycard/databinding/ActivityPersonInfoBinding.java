/*
 * Binds the activity_person_info layout. Its root is a FrameLayout and it has no shared header, so
 * every field is a plain view found under the root. bind looks up two ImageViews, a FrameLayout
 * and five TextViews in order, starting with iv_back. It throws a NullPointerException naming the
 * first id that cannot be found. inflate creates the tree and hands it to bind, and getRoot
 * returns the FrameLayout that bind received.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class ActivityPersonInfoBinding implements ViewBinding {
  /**
   * Root of the layout, and also the value returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHead;

  /**
   * A FrameLayout nested under the root, separate from rootView even though both have the same
   * type.
   */
  @NonNull
  public final FrameLayout layoutChangeHead;

  @NonNull
  public final TextView tvChangeHead;

  @NonNull
  public final TextView tvEditName;

  /**
   * Filled from the view with id tv_memberono, so a search for the field name will not find the
   * id.
   */
  @NonNull
  public final TextView tvMemberno;

  @NonNull
  public final TextView tvMobilePhone;

  @NonNull
  public final TextView tvTitle;

  public ActivityPersonInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivHead, @NonNull FrameLayout layoutChangeHead,
      @NonNull TextView tvChangeHead, @NonNull TextView tvEditName, @NonNull TextView tvMemberno,
      @NonNull TextView tvMobilePhone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.layoutChangeHead = layoutChangeHead;
    this.tvChangeHead = tvChangeHead;
    this.tvEditName = tvEditName;
    this.tvMemberno = tvMemberno;
    this.tvMobilePhone = tvMobilePhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the inflated root, so bind receives the layout and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_person_info, parent, false);
    // If this is true, parent must not be null, because it receives addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    // All eight lookups share this block, and a break from any of them leaves id set to the one
    // that failed. For example, if iv_head is missing, iv_back has already been found but nothing
    // after it is looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_change_head;
      FrameLayout layoutChangeHead = rootView.findViewById(id);
      if (layoutChangeHead == null) {
        break missingId;
      }

      id = R.id.tv_change_head;
      TextView tvChangeHead = rootView.findViewById(id);
      if (tvChangeHead == null) {
        break missingId;
      }

      id = R.id.tv_edit_name;
      TextView tvEditName = rootView.findViewById(id);
      if (tvEditName == null) {
        break missingId;
      }

      id = R.id.tv_memberono;
      // The lookup uses tv_memberono, and the result is stored as tvMemberno.
      TextView tvMemberno = rootView.findViewById(id);
      if (tvMemberno == null) {
        break missingId;
      }

      id = R.id.tv_mobile_phone;
      TextView tvMobilePhone = rootView.findViewById(id);
      if (tvMobilePhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new ActivityPersonInfoBinding((FrameLayout) rootView, ivBack, ivHead, layoutChangeHead,
          tvChangeHead, tvEditName, tvMemberno, tvMobilePhone, tvTitle);
    }
    // The message uses the resource name of id, for example one ending in id/tv_title when
    // tv_title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
