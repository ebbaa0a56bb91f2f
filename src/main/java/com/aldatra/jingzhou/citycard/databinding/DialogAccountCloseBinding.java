/*
 * Binds a layout whose LinearLayout root holds a code input inside a rounded row, three
 * description texts, a get-code text, a title, a close icon and a next button. No inflate method
 * is offered, so the caller inflates the tree itself and passes its root to bind. bind looks up
 * the nine children in a fixed order and returns them in a new instance, or throws naming the
 * first id it could not find.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.aldatra.jingzhou.citycard.R;

public final class DialogAccountCloseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundLinearLayout layoutCode;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvTitle;

  public DialogAccountCloseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull EditText editCode, @NonNull ImageView ivClose,
      @NonNull RoundLinearLayout layoutCode, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2,
      @NonNull TextView tvDesc3, @NonNull TextView tvGetCode, @NonNull TextView tvTitle) {
    // Stores the views without checking them; the non-null promise on each field holds only
    // because bind calls this after every lookup has succeeded.
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editCode = editCode;
    this.ivClose = ivClose;
    this.layoutCode = layoutCode;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvGetCode = tvGetCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in must be a LinearLayout, since the return casts it, and each child must
   * match its declared type, or its assignment throws ClassCastException.
   */
  @NonNull
  public static DialogAccountCloseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id left at the id that failed, which the error
    // path below reports.
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = rootView.findViewById(id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The view under layout_code must be a RoundLinearLayout or a subclass of it; a plain
      // LinearLayout would fail the cast on assignment.
      id = R.id.layout_code;
      RoundLinearLayout layoutCode = rootView.findViewById(id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      TextView tvDesc1 = rootView.findViewById(id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = rootView.findViewById(id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_desc3;
      TextView tvDesc3 = rootView.findViewById(id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAccountCloseBinding((LinearLayout) rootView, btnNext, editCode, ivClose,
          layoutCode, tvDesc1, tvDesc2, tvDesc3, tvGetCode, tvTitle);
    }
    // For example, if tv_desc2 and tv_title were both absent, lookups stop at tv_desc2, so only
    // its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
