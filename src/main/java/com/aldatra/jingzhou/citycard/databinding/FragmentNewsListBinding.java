/*
 * Binds the fragment_news_list layout, a LinearLayout holding a RecyclerView and a
 * SmartRefreshLayout, to typed final fields. inflate creates the tree and calls bind, which
 * requires both children to be present before constructing the binding.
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

public final class FragmentNewsListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView lifeRecycle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentNewsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lifeRecycle, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.lifeRecycle = lifeRecycle;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root, which
    // bind then casts to LinearLayout; attaching, when asked, happens afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.life_recycle;
      RecyclerView lifeRecycle = rootView.findViewById(id);
      if (lifeRecycle == null) {
        break missingId;
      }

      // Reached only when life_recycle was found, so if refresh_layout is missing the error names
      // refresh_layout, not life_recycle.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentNewsListBinding((LinearLayout) rootView, lifeRecycle, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
