/*
 * Binds the activity_guide layout, whose root must be a RelativeLayout, to two fields: the
 * LinearLayout ll and the ViewPager vpGuide. Inflation always goes through bind, which checks ll
 * before vp_guide, so when both are missing the error names ll.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.aldatra.jingzhou.citycard.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ViewPager vpGuide;

  public ActivityGuideBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ll,
      @NonNull ViewPager vpGuide) {
    this.rootView = rootView;
    this.ll = ll;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to be resolved
    // against until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view itself; a true attachToParent adds it
    // on the next line, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.vp_guide;
      ViewPager vpGuide = rootView.findViewById(id);
      if (vpGuide == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the layout's root type differs.
      return new ActivityGuideBinding((RelativeLayout) rootView, ll, vpGuide);
    }
    // id still holds the last id tried, which is the missing one. If ll was found but vp_guide was
    // not, the message ends in "com.aldatra.jingzhou.citycard:id/vp_guide".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
