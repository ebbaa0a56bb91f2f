/*
 * Holds typed references to the views of the fragment_mine layout, whose top view is a
 * RelativeLayout. inflate creates the tree and delegates to bind, which looks up each required
 * child by id in a fixed order, aborts with a NullPointerException naming the first one absent,
 * and otherwise builds the binding through the constructor. Callers read the final fields directly
 * and use getRoot for the view to attach.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries the center_line id.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final ImageView ivCert;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RelativeLayout layoutMineBack;

  @NonNull
  public final RecyclerView rvMine2Cell;

  @NonNull
  public final TextView tvGotoSign;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvIntegral1;

  @NonNull
  public final TextView tvLoginNo;

  @NonNull
  public final TextView tvNickName;

  public FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull View centerLine,
      @NonNull ImageView ivCert, @NonNull ImageView ivHead, @NonNull ImageView ivMessage,
      @NonNull ImageView ivSetting, @NonNull RelativeLayout layoutMineBack,
      @NonNull RecyclerView rvMine2Cell, @NonNull TextView tvGotoSign,
      @NonNull TextView tvIntegral, @NonNull TextView tvIntegral1, @NonNull TextView tvLoginNo,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.ivCert = ivCert;
    this.ivHead = ivHead;
    this.ivMessage = ivMessage;
    this.ivSetting = ivSetting;
    this.layoutMineBack = layoutMineBack;
    this.rvMine2Cell = rvMine2Cell;
    this.tvGotoSign = tvGotoSign;
    this.tvIntegral = tvIntegral;
    this.tvIntegral1 = tvIntegral1;
    this.tvLoginNo = tvLoginNo;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; when attachToParent is true it is added
    // afterwards with addView, so parent must then be non-null or the call fails before bind runs.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Each id is written to id before its lookup, so at any break the variable names exactly the
      // view that was not found; if iv_head is absent, the error names iv_head even though
      // center_line and iv_cert were already found.
      id = R.id.center_line;
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.iv_cert;
      ImageView ivCert = rootView.findViewById(id);
      if (ivCert == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout_mine_back;
      RelativeLayout layoutMineBack = rootView.findViewById(id);
      if (layoutMineBack == null) {
        break missingId;
      }

      id = R.id.rv_mine2_cell;
      RecyclerView rvMine2Cell = rootView.findViewById(id);
      if (rvMine2Cell == null) {
        break missingId;
      }

      id = R.id.tv_goto_sign;
      TextView tvGotoSign = rootView.findViewById(id);
      if (tvGotoSign == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_integral1;
      TextView tvIntegral1 = rootView.findViewById(id);
      if (tvIntegral1 == null) {
        break missingId;
      }

      id = R.id.tv_login_no;
      TextView tvLoginNo = rootView.findViewById(id);
      if (tvLoginNo == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      // The root cast assumes the top view of fragment_mine is a RelativeLayout; a different type
      // throws ClassCastException after every child was found.
      return new FragmentMineBinding((RelativeLayout) rootView, centerLine, ivCert, ivHead,
          ivMessage, ivSetting, layoutMineBack, rvMine2Cell, tvGotoSign, tvIntegral, tvIntegral1,
          tvLoginNo, tvNickName);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message,
    // and throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
