/*
 * Wraps an already inflated dialog layout with a LinearLayout root, exposing its edit field,
 * frame, three text views and two plain views as final fields. Only bind is offered, so callers
 * inflate the layout themselves and pass its root in. bind resolves every child by id and throws
 * NullPointerException with the first missing view's resource name; otherwise it constructs the
 * binding.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundFrameLayout;
import com.aldatra.jingzhou.citycard.R;

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editNickname;

  @NonNull
  public final RoundFrameLayout layoutEdit;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  public InputDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText editNickname,
      @NonNull RoundFrameLayout layoutEdit, @NonNull TextView tvCancel,
      @NonNull TextView tvSubmit, @NonNull TextView tvTitle, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.editNickname = editNickname;
    this.layoutEdit = layoutEdit;
    this.tvCancel = tvCancel;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the top view of the inflated layout, because it is cast to LinearLayout and
   * stored as the root; an inner view would fail the cast, or its subtree would lack some
   * children.
   */
  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.edit_nickname;
      EditText editNickname = rootView.findViewById(id);
      if (editNickname == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      RoundFrameLayout layoutEdit = rootView.findViewById(id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // view1 and view2 are looked up as plain View, so any view type carrying these ids is
      // accepted.
      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      return new InputDialogBinding((LinearLayout) rootView, editNickname, layoutEdit, tvCancel,
          tvSubmit, tvTitle, view1, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
