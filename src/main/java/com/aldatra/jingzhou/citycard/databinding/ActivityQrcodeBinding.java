/*
 * Gives typed access to the views of the activity_qrcode layout, whose root is a FrameLayout.
 * inflate passes the new root to bind, which fetches twenty-one ids one after another and turns
 * the header into a nested LayoutCommonHeadBinding. bind fills the constructor only when every
 * lookup has found a view. The first missing id stops the sequence and is thrown as a
 * NullPointerException naming it. Callers then read the public final fields directly, and this
 * class never looks a view up again after construction.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class ActivityQrcodeBinding implements ViewBinding {
  /**
   * The layout root as inflated. bind casts it to FrameLayout, and getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnAgain;

  @NonNull
  public final AppCompatButton btnOpenAccount;

  @NonNull
  public final AppCompatButton btnRecharge;

  /**
   * A nested binding over the header view found under R.id.common_head, rather than that view
   * itself.
   */
  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final ImageView ivDefaultAd;

  @NonNull
  public final ImageView ivErrorimg;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutBalanceNotfund;

  @NonNull
  public final LinearLayout layoutNotOpen;

  @NonNull
  public final LinearLayout layoutQrcode;

  @NonNull
  public final LinearLayout layoutQrcodeMain;

  @NonNull
  public final LinearLayout layoutRefresh;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvAccountBalance2;

  @NonNull
  public final TextView tvNotOpenDesc1;

  @NonNull
  public final TextView tvNotOpenDesc2;

  @NonNull
  public final TextView tvQrcodeAccount;

  @NonNull
  public final TextView tvTips;

  /**
   * Typed as plain View, so a widget of any type under view_line1 satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View viewLine1;

  /**
   * Parameters follow field order, and bind passes them positionally. Reordering or adding fields
   * means changing both this signature and the call at the end of bind.
   */
  public ActivityQrcodeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnAgain,
      @NonNull AppCompatButton btnOpenAccount, @NonNull AppCompatButton btnRecharge,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull ImageView ivDefaultAd,
      @NonNull ImageView ivErrorimg, @NonNull ImageView ivQrcode, @NonNull ImageView ivRefresh,
      @NonNull FrameLayout layoutAd, @NonNull LinearLayout layoutBalanceNotfund,
      @NonNull LinearLayout layoutNotOpen, @NonNull LinearLayout layoutQrcode,
      @NonNull LinearLayout layoutQrcodeMain, @NonNull LinearLayout layoutRefresh,
      @NonNull RecyclerView recycleView, @NonNull TextView tvAccountBalance2,
      @NonNull TextView tvNotOpenDesc1, @NonNull TextView tvNotOpenDesc2,
      @NonNull TextView tvQrcodeAccount, @NonNull TextView tvTips, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.btnAgain = btnAgain;
    this.btnOpenAccount = btnOpenAccount;
    this.btnRecharge = btnRecharge;
    this.commonHead = commonHead;
    this.ivDefaultAd = ivDefaultAd;
    this.ivErrorimg = ivErrorimg;
    this.ivQrcode = ivQrcode;
    this.ivRefresh = ivRefresh;
    this.layoutAd = layoutAd;
    this.layoutBalanceNotfund = layoutBalanceNotfund;
    this.layoutNotOpen = layoutNotOpen;
    this.layoutQrcode = layoutQrcode;
    this.layoutQrcodeMain = layoutQrcodeMain;
    this.layoutRefresh = layoutRefresh;
    this.recycleView = recycleView;
    this.tvAccountBalance2 = tvAccountBalance2;
    this.tvNotOpenDesc1 = tvNotOpenDesc1;
    this.tvNotOpenDesc2 = tvNotOpenDesc2;
    this.tvQrcodeAccount = tvQrcodeAccount;
    this.tvTips = tvTips;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes from the XML get no layout params to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root rather than the parent. The
    // root is then added by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_again;
      // findViewById is generic, so its result is cast to the declared type. A view of another
      // type under btn_again throws ClassCastException instead of breaking out to the missing-id
      // path.
      AppCompatButton btnAgain = rootView.findViewById(id);
      if (btnAgain == null) {
        break missingId;
      }

      id = R.id.btn_open_account;
      AppCompatButton btnOpenAccount = rootView.findViewById(id);
      if (btnOpenAccount == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      AppCompatButton btnRecharge = rootView.findViewById(id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      // The header is wrapped immediately, before iv_default_ad and the later ids are checked.
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      id = R.id.iv_default_ad;
      ImageView ivDefaultAd = rootView.findViewById(id);
      if (ivDefaultAd == null) {
        break missingId;
      }

      id = R.id.iv_errorimg;
      ImageView ivErrorimg = rootView.findViewById(id);
      if (ivErrorimg == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      // layout_ad must be a FrameLayout, or a subclass, to match the field type, for the same cast
      // reason as above.
      FrameLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_balance_notfund;
      LinearLayout layoutBalanceNotfund = rootView.findViewById(id);
      if (layoutBalanceNotfund == null) {
        break missingId;
      }

      id = R.id.layout_not_open;
      LinearLayout layoutNotOpen = rootView.findViewById(id);
      if (layoutNotOpen == null) {
        break missingId;
      }

      id = R.id.layout_qrcode;
      LinearLayout layoutQrcode = rootView.findViewById(id);
      if (layoutQrcode == null) {
        break missingId;
      }

      id = R.id.layout_qrcode_main;
      LinearLayout layoutQrcodeMain = rootView.findViewById(id);
      if (layoutQrcodeMain == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      LinearLayout layoutRefresh = rootView.findViewById(id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      // recycle_view must be a RecyclerView or a subclass. A plain ViewGroup under that id passes
      // the null check but fails the cast.
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_account_balance2;
      TextView tvAccountBalance2 = rootView.findViewById(id);
      if (tvAccountBalance2 == null) {
        break missingId;
      }

      id = R.id.tv_not_open_desc1;
      TextView tvNotOpenDesc1 = rootView.findViewById(id);
      if (tvNotOpenDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_not_open_desc2;
      TextView tvNotOpenDesc2 = rootView.findViewById(id);
      if (tvNotOpenDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_account;
      TextView tvQrcodeAccount = rootView.findViewById(id);
      if (tvQrcodeAccount == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_line1;
      // view_line1 is the last lookup. Getting past it means all twenty-one ids were found.
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      // The cast to FrameLayout requires the inflated root to be a FrameLayout. A different root
      // type fails here, only after all the lookups pass.
      return new ActivityQrcodeBinding((FrameLayout) rootView, btnAgain, btnOpenAccount,
          btnRecharge, binding_commonHead, ivDefaultAd, ivErrorimg, ivQrcode, ivRefresh, layoutAd,
          layoutBalanceNotfund, layoutNotOpen, layoutQrcode, layoutQrcodeMain, layoutRefresh,
          recycleView, tvAccountBalance2, tvNotOpenDesc1, tvNotOpenDesc2, tvQrcodeAccount, tvTips,
          viewLine1);
    }
    // For example, a layout lacking tv_tips but holding every earlier id reaches this point with
    // id equal to R.id.tv_tips, and the message ends in package:id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
