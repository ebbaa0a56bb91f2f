/*
 * Binds the travel news screen, whose LinearLayout root holds the common head, a RecyclerView and
 * a SmartRefreshLayout. inflate builds the tree from R.layout.activity_travel_news and passes the
 * root to bind. bind resolves the three children in order and either returns them in a new
 * instance or throws, naming the first one that is absent.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTravelNewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final RecyclerView lifeRecycle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityTravelNewsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull RecyclerView lifeRecycle,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.lifeRecycle = lifeRecycle;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTravelNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params; attachment happens below, so
    // bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_travel_news, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout because of the cast at the return; each child must match its
   * declared type, or its assignment throws ClassCastException.
   */
  @NonNull
  public static ActivityTravelNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      // The header binding is built as soon as its view is found, before life_recycle is checked,
      // so a later miss discards it.
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      id = R.id.life_recycle;
      RecyclerView lifeRecycle = rootView.findViewById(id);
      if (lifeRecycle == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityTravelNewsBinding((LinearLayout) rootView, binding_commonHead, lifeRecycle,
          refreshLayout);
    }
    // For example, if only refresh_layout were absent, id holds R.id.refresh_layout at the break
    // and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
