/*
 * Binds the activity_net_service layout: a shared header, a FrameLayout, a RecyclerView and a
 * SmartRefreshLayout from the SmartRefreshLayout library. inflate creates the view tree and hands
 * it to bind. bind takes the views in the order commom_head, layout_head, recycle_view,
 * refresh_layout and stops at the first one that is missing. The finished object only holds these
 * references, and getRoot returns the LinearLayout passed to bind.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityNetServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final FrameLayout layoutHead;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityNetServiceBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull FrameLayout layoutHead,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.layoutHead = layoutHead;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the new root, not the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.activity_net_service, parent, false);
    // A true value with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetServiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    // Breaking out of this labeled block skips the return and goes to the exception, while id
    // still holds the id that failed.
    missingId: {
      id = R.id.commom_head;
      View commomHead = rootView.findViewById(id);
      if (commomHead == null) {
        break missingId;
      }
      // The header view is wrapped only after it is found, so a missing commom_head never reaches
      // LayoutCommonHeadBinding.bind.
      LayoutCommonHeadBinding binding_commomHead = LayoutCommonHeadBinding.bind(commomHead);

      id = R.id.layout_head;
      FrameLayout layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Assigning to SmartRefreshLayout casts the result, so a different widget type under
      // refresh_layout throws ClassCastException here rather than being reported as missing.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityNetServiceBinding((LinearLayout) rootView, binding_commomHead, layoutHead,
          recycleView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
