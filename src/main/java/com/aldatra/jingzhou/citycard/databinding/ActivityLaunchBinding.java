/*
 * Binds the activity_launch layout, whose root must be a FrameLayout, to an ImageView, a nested
 * FrameLayout and a TextView. Both inflate overloads funnel into bind, which checks iv_launch,
 * splash_view and tv_countdown in that order. It either returns an instance with all three
 * references set or throws before constructing anything.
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

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivLaunch;

  @NonNull
  public final FrameLayout splashView;

  @NonNull
  public final TextView tvCountdown;

  public ActivityLaunchBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLaunch,
      @NonNull FrameLayout splashView, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.ivLaunch = ivLaunch;
    this.splashView = splashView;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the root is added to it on the next line when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_launch;
      // findViewById is generic, so a view under iv_launch that is not an ImageView makes this
      // assignment throw ClassCastException instead of taking the missing-view path.
      ImageView ivLaunch = rootView.findViewById(id);
      if (ivLaunch == null) {
        break missingId;
      }

      id = R.id.splash_view;
      FrameLayout splashView = rootView.findViewById(id);
      if (splashView == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new ActivityLaunchBinding((FrameLayout) rootView, ivLaunch, splashView, tvCountdown);
    }
    // id holds the first missing id in check order, for example tv_countdown when the other two
    // exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
