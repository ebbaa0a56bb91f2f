/*
 * Wraps the settings screen's inflated view tree and exposes each required child as a typed final
 * field, so callers reach views without repeated lookups. Both inflate overloads build the tree
 * from R.layout.activity_setting and hand its root to bind. bind resolves every child id in a
 * fixed order and either returns a fully populated instance or throws. The instance holds nothing
 * but these view references, so it can be used as soon as a factory method returns.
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
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.aldatra.jingzhou.citycard.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundTextView btnLoginOut;

  /**
   * Holds the binding of the included common head layout rather than a raw view, so the head's own
   * children are reached through this object.
   */
  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout layoutClearCache;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvAccountSafe;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvManageBind;

  @NonNull
  public final TextView tvMemberno;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvPersonInfoCollect;

  @NonNull
  public final TextView tvSdkCollect;

  /**
   * Stores its arguments without checking them; the non-null promise on each field rests on bind,
   * which calls this only after every lookup has succeeded.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView btnLoginOut, @NonNull LayoutCommonHeadBinding commonHead,
      @NonNull ImageView ivHead, @NonNull LinearLayout layoutClearCache,
      @NonNull TextView tvAboutUs, @NonNull TextView tvAccountSafe, @NonNull TextView tvCacheSize,
      @NonNull TextView tvClearCache, @NonNull TextView tvDebug, @NonNull TextView tvManageBind,
      @NonNull TextView tvMemberno, @NonNull TextView tvMobile,
      @NonNull TextView tvPersonInfoCollect, @NonNull TextView tvSdkCollect) {
    this.rootView = rootView;
    this.btnLoginOut = btnLoginOut;
    this.commonHead = commonHead;
    this.ivHead = ivHead;
    this.layoutClearCache = layoutClearCache;
    this.tvAboutUs = tvAboutUs;
    this.tvAccountSafe = tvAccountSafe;
    this.tvCacheSize = tvCacheSize;
    this.tvClearCache = tvClearCache;
    this.tvDebug = tvDebug;
    this.tvManageBind = tvManageBind;
    this.tvMemberno = tvMemberno;
    this.tvMobile = tvMobile;
    this.tvPersonInfoCollect = tvPersonInfoCollect;
    this.tvSdkCollect = tvSdkCollect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the caller decides where the returned
   * root is attached.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false lets the inflater build layout params
    // suited to that parent and still return the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be this layout's root: the return casts it to LinearLayout, so any
   * other root type throws ClassCastException.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed; reaching the return means all fourteen children were found.
    missingId: {
      id = R.id.btn_login_out;
      // findViewById's generic result is cast on assignment, so the view under btn_login_out must
      // be a RoundTextView or a subclass of it.
      RoundTextView btnLoginOut = rootView.findViewById(id);
      if (btnLoginOut == null) {
        break missingId;
      }

      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_clear_cache;
      LinearLayout layoutClearCache = rootView.findViewById(id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = R.id.tv_about_us;
      TextView tvAboutUs = rootView.findViewById(id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_account_safe;
      TextView tvAccountSafe = rootView.findViewById(id);
      if (tvAccountSafe == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = rootView.findViewById(id);
      if (tvClearCache == null) {
        break missingId;
      }

      // Lookups run in this order and stop at the first miss, so if both tv_debug and tv_mobile
      // were absent, the error would name tv_debug only.
      id = R.id.tv_debug;
      TextView tvDebug = rootView.findViewById(id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.tv_manage_bind;
      TextView tvManageBind = rootView.findViewById(id);
      if (tvManageBind == null) {
        break missingId;
      }

      id = R.id.tv_memberno;
      TextView tvMemberno = rootView.findViewById(id);
      if (tvMemberno == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_person_info_collect;
      TextView tvPersonInfoCollect = rootView.findViewById(id);
      if (tvPersonInfoCollect == null) {
        break missingId;
      }

      id = R.id.tv_sdk_collect;
      TextView tvSdkCollect = rootView.findViewById(id);
      if (tvSdkCollect == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, btnLoginOut, binding_commonHead,
          ivHead, layoutClearCache, tvAboutUs, tvAccountSafe, tvCacheSize, tvClearCache, tvDebug,
          tvManageBind, tvMemberno, tvMobile, tvPersonInfoCollect, tvSdkCollect);
    }
    // getResourceName turns the numeric id into its full resource name, so the message ends in
    // something like id/tv_debug rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
