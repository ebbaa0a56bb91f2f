/*
 * Binds the activity_person_info_collect layout: the shared header and two RecyclerViews. bind
 * finds commom_head, rv_basic_info and rv_other_info in that order. It returns a binding only when
 * all three are present, and otherwise throws a NullPointerException naming the missing id. Both
 * inflate overloads end in bind.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class ActivityPersonInfoCollectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  /**
   * Comes from rv_basic_info. It is a separate RecyclerView from rvOtherInfo, and each one needs
   * its own adapter.
   */
  @NonNull
  public final RecyclerView rvBasicInfo;

  @NonNull
  public final RecyclerView rvOtherInfo;

  public ActivityPersonInfoCollectBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull RecyclerView rvBasicInfo,
      @NonNull RecyclerView rvOtherInfo) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.rvBasicInfo = rvBasicInfo;
    this.rvOtherInfo = rvOtherInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonInfoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflated root the return value. A given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_person_info_collect, parent, false);
    // A null parent with a true flag fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonInfoCollectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    // A null from any lookup breaks here, so a layout that lacks rv_other_info throws after the
    // header and rv_basic_info have already been found.
    missingId: {
      id = R.id.commom_head;
      View commomHead = rootView.findViewById(id);
      if (commomHead == null) {
        break missingId;
      }
      LayoutCommonHeadBinding binding_commomHead = LayoutCommonHeadBinding.bind(commomHead);

      id = R.id.rv_basic_info;
      RecyclerView rvBasicInfo = rootView.findViewById(id);
      if (rvBasicInfo == null) {
        break missingId;
      }

      id = R.id.rv_other_info;
      RecyclerView rvOtherInfo = rootView.findViewById(id);
      if (rvOtherInfo == null) {
        break missingId;
      }

      // This cast fails with ClassCastException unless the layout root is a LinearLayout.
      return new ActivityPersonInfoCollectBinding((LinearLayout) rootView, binding_commomHead,
          rvBasicInfo, rvOtherInfo);
    }
    // id still holds the failed lookup, so the message names that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
