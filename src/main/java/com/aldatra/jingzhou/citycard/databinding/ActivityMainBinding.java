/*
 * Binds the activity_main layout, a FrameLayout root, to a BottomNavigationView, a FrameLayout
 * container and a NoScrollViewPager. bind checks bottom_tabbar, fl_container and view_pager in
 * that order. It throws naming the first one absent, or else returns an instance with all three
 * set. The id view_pager also appears in the life-news binding as a ViewPager, but each binding
 * searches only its own root.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.aldatra.jingzhou.citycard.R;
import com.aldatra.jingzhou.citycard.view.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomTabbar;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * The lookup assigns to NoScrollViewPager, so the view under view_pager in this layout must be
   * of that type or the assignment throws ClassCastException.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  public ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomTabbar, @NonNull FrameLayout flContainer,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bottomTabbar = bottomTabbar;
    this.flContainer = flContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens on the next line and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_tabbar;
      BottomNavigationView bottomTabbar = rootView.findViewById(id);
      if (bottomTabbar == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // All three references are non-null here; the cast fails with ClassCastException if the root
      // is not a FrameLayout.
      return new ActivityMainBinding((FrameLayout) rootView, bottomTabbar, flContainer, viewPager);
    }
    // If bottom_tabbar exists but fl_container does not, the loop stops there and fl_container is
    // named even if view_pager is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
