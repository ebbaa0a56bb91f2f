/*
 * Binds a layout whose LinearLayout root holds a close image, a code image inside a rounded
 * container, two description texts, and two rounded text views for saving and for sharing. The
 * caller inflates the tree and passes its root to bind. bind resolves the seven children in order
 * and returns them in a new instance, or throws naming the first missing id.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.aldatra.jingzhou.citycard.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final RoundRelativeLayout layoutCode;

  @NonNull
  public final TextView tvDesrc1;

  @NonNull
  public final TextView tvDesrc2;

  @NonNull
  public final RoundTextView tvSave;

  @NonNull
  public final RoundTextView tvShareWx;

  /**
   * Stores the references as given; only bind's successful lookups guarantee that each one is
   * non-null.
   */
  public DialogShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCode, @NonNull RoundRelativeLayout layoutCode,
      @NonNull TextView tvDesrc1, @NonNull TextView tvDesrc2, @NonNull RoundTextView tvSave,
      @NonNull RoundTextView tvShareWx) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCode = ivCode;
    this.layoutCode = layoutCode;
    this.tvDesrc1 = tvDesrc1;
    this.tvDesrc2 = tvDesrc2;
    this.tvSave = tvSave;
    this.tvShareWx = tvShareWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The cast at the return requires the passed root to be a LinearLayout; a root of any other type
   * throws ClassCastException there.
   */
  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each miss breaks to the error path with id still set to the id that failed; falling through
    // to the return means all seven were found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      // The same layout_code id is typed as RoundLinearLayout in DialogAccountCloseBinding, but
      // here it must resolve to a RoundRelativeLayout; each cast applies only within its own
      // layout, so both can hold.
      id = R.id.layout_code;
      RoundRelativeLayout layoutCode = rootView.findViewById(id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.tv_desrc1;
      TextView tvDesrc1 = rootView.findViewById(id);
      if (tvDesrc1 == null) {
        break missingId;
      }

      id = R.id.tv_desrc2;
      TextView tvDesrc2 = rootView.findViewById(id);
      if (tvDesrc2 == null) {
        break missingId;
      }

      id = R.id.tv_save;
      RoundTextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // The view under tv_share_wx must be a RoundTextView; a plain TextView would fail the cast
      // on assignment.
      id = R.id.tv_share_wx;
      RoundTextView tvShareWx = rootView.findViewById(id);
      if (tvShareWx == null) {
        break missingId;
      }

      return new DialogShareBinding((LinearLayout) rootView, ivClose, ivCode, layoutCode, tvDesrc1,
          tvDesrc2, tvSave, tvShareWx);
    }
    // For example, if tv_save alone were missing, the six earlier lookups succeed, id stays
    // R.id.tv_save, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
