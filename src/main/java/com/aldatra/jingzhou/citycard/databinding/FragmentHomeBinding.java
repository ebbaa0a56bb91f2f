/*
 * Holds typed references to the views of the fragment_home layout so callers can reach them
 * without repeated lookups. inflate builds the layout from resources and hands the new tree to
 * bind, which finds each required child by id, checks it is present, and passes all of them to the
 * constructor; the instance then only stores and exposes them. The fields are final, so a binding
 * reflects one inflated tree for its whole life, and getRoot gives the view a host attaches or
 * returns.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.aldatra.jingzhou.citycard.R;
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView homeBtnRecycle;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final RoundLinearLayout layoutBroadcast;

  @NonNull
  public final RecyclerView lifeRecycle;

  @NonNull
  public final RecyclerView topBtnRecycle;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final RoundTextView tvSearch;

  @NonNull
  public final Banner youthBanner;

  @NonNull
  public final Banner youthBannerBroadcast;

  @NonNull
  public final Banner youthCenterBanner;

  /**
   * Stores the given views as they are without any checks; bind is the path that rejects null
   * children, and it takes them all from one tree.
   */
  public FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView homeBtnRecycle, @NonNull ImageView ivMessage,
      @NonNull RoundLinearLayout layoutBroadcast, @NonNull RecyclerView lifeRecycle,
      @NonNull RecyclerView topBtnRecycle, @NonNull TextView tvCityName, @NonNull TextView tvMore,
      @NonNull TextView tvNum, @NonNull RoundTextView tvSearch, @NonNull Banner youthBanner,
      @NonNull Banner youthBannerBroadcast, @NonNull Banner youthCenterBanner) {
    this.rootView = rootView;
    this.homeBtnRecycle = homeBtnRecycle;
    this.ivMessage = ivMessage;
    this.layoutBroadcast = layoutBroadcast;
    this.lifeRecycle = lifeRecycle;
    this.topBtnRecycle = topBtnRecycle;
    this.tvCityName = tvCityName;
    this.tvMore = tvMore;
    this.tvNum = tvNum;
    this.tvSearch = tvSearch;
    this.youthBanner = youthBanner;
    this.youthBannerBroadcast = youthBannerBroadcast;
    this.youthCenterBanner = youthCenterBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the returned view is the layout's own top
    // view rather than the parent, while parent, when given, still supplies layout parameters;
    // attaching is done by hand below, which needs parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.home_btn_recycle;
      // findViewById checks rootView itself as well as its descendants and returns the first match
      // it meets in the tree.
      RecyclerView homeBtnRecycle = rootView.findViewById(id);
      if (homeBtnRecycle == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.layout_broadcast;
      RoundLinearLayout layoutBroadcast = rootView.findViewById(id);
      if (layoutBroadcast == null) {
        break missingId;
      }

      id = R.id.life_recycle;
      RecyclerView lifeRecycle = rootView.findViewById(id);
      if (lifeRecycle == null) {
        break missingId;
      }

      id = R.id.top_btn_recycle;
      RecyclerView topBtnRecycle = rootView.findViewById(id);
      if (topBtnRecycle == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = rootView.findViewById(id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_search;
      RoundTextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.youth_banner;
      Banner youthBanner = rootView.findViewById(id);
      if (youthBanner == null) {
        break missingId;
      }

      id = R.id.youth_banner_broadcast;
      Banner youthBannerBroadcast = rootView.findViewById(id);
      if (youthBannerBroadcast == null) {
        break missingId;
      }

      id = R.id.youth_center_banner;
      Banner youthCenterBanner = rootView.findViewById(id);
      if (youthCenterBanner == null) {
        break missingId;
      }

      // The cast requires the inflated top view to be a LinearLayout; any other type raises
      // ClassCastException here, after every child lookup has already succeeded.
      return new FragmentHomeBinding((LinearLayout) rootView, homeBtnRecycle, ivMessage,
          layoutBroadcast, lifeRecycle, topBtnRecycle, tvCityName, tvMore, tvNum, tvSearch,
          youthBanner, youthBannerBroadcast, youthCenterBanner);
    }
    // Lookups run in field order and stop at the first gap, so only one id is reported even when
    // several are missing; for example, an absent tv_more leaves id as R.id.tv_more and the
    // message ends with its full resource name, of the form package:id/tv_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
