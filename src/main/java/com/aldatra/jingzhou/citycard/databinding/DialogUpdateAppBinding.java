/*
 * Binds a layout whose root is a RoundRelativeLayout, mapping its child ids onto field names that
 * do not follow them. For example, id_cancel_im becomes ivCancel and id_update_tv becomes
 * btnUpdate. The caller inflates the tree and passes its root to bind. bind resolves nine children
 * in order and returns them in a new instance, or throws naming the first id it could not find.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.aldatra.jingzhou.citycard.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  public final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvUpdateCode;

  @NonNull
  public final TextView tvUpdateContent;

  /**
   * Comes from id_update_progressbar_rll and is typed LinearLayout, so the layout must use a
   * LinearLayout or subclass under that id.
   */
  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final RoundTextView btnUpdate;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTips;

  /**
   * The views are stored without checks; bind only reaches this call once all nine lookups have
   * returned non-null.
   */
  public DialogUpdateAppBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView ivCancel, @NonNull TextView tvUpdateCode,
      @NonNull TextView tvUpdateContent, @NonNull LinearLayout layoutProgress,
      @NonNull RoundTextView btnUpdate, @NonNull ImageView imageBg,
      @NonNull ProgressBar progressBar, @NonNull TextView tvProgress, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvUpdateCode = tvUpdateCode;
    this.tvUpdateContent = tvUpdateContent;
    this.layoutProgress = layoutProgress;
    this.btnUpdate = btnUpdate;
    this.imageBg = imageBg;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a RoundRelativeLayout, because the return casts it to that class; any other
   * root type throws ClassCastException.
   */
  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Field names here differ from the ids, so a change to an id in the layout must be matched
      // in the lookup by id, not by the field name.
      id = R.id.id_cancel_im;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.id_update_code_tv;
      TextView tvUpdateCode = rootView.findViewById(id);
      if (tvUpdateCode == null) {
        break missingId;
      }

      id = R.id.id_update_content_tv;
      TextView tvUpdateContent = rootView.findViewById(id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.id_update_progressbar_rll;
      LinearLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.id_update_tv;
      // Although it is named as a button, this field is a RoundTextView found under id_update_tv,
      // and the view there must be that type for the cast to succeed.
      RoundTextView btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = rootView.findViewById(id);
      if (imageBg == null) {
        break missingId;
      }

      // The progress bar and its text label come from separate ids, progressbar and tv_progress,
      // so each must exist on its own for bind to succeed.
      id = R.id.progressbar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogUpdateAppBinding((RoundRelativeLayout) rootView, ivCancel, tvUpdateCode,
          tvUpdateContent, layoutProgress, btnUpdate, imageBg, progressBar, tvProgress, tvTips);
    }
    // For example, if only tv_tips were absent, the eight earlier lookups succeed, id stays
    // R.id.tv_tips, and getResourceName turns it into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
