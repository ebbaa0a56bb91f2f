/*
 * Binds the activity_life_news layout, whose root must be a LinearLayout, to an included head, a
 * TabLayout and a ViewPager. bind looks up common_head, tablayout and view_pager in that order. It
 * converts the head view into a LayoutCommonHeadBinding as soon as it is found, and constructs the
 * instance only once every lookup has succeeded. Otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldatra.jingzhou.citycard.R;

public final class ActivityLifeNewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Stores the nested binding object for the included head rather than the head view.
   */
  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final ViewPager viewPager;

  public ActivityLifeNewsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull TabLayout tablayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.tablayout = tablayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLifeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLifeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added on the next line when asked, so
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_life_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLifeNewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      // The head binding is built before tablayout and view_pager are checked, so it is created
      // even when a later lookup fails and the method throws.
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      id = R.id.tablayout;
      TabLayout tablayout = rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // All three references are non-null here; the cast requires a LinearLayout root and throws
      // ClassCastException otherwise.
      return new ActivityLifeNewsBinding((LinearLayout) rootView, binding_commonHead, tablayout,
          viewPager);
    }
    // getResourceName yields "package:id/entry", for example
    // "com.aldatra.jingzhou.citycard:id/tablayout" when the tab layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
