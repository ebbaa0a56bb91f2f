/*
 * Gives typed access to the views of the activity_more layout, so callers do not need to look them
 * up one by one. Both inflate overloads end in bind. bind looks up each required view under the
 * root by id, in a fixed order, and throws a NullPointerException that names the first id it
 * cannot find. The header is kept as a LayoutCommonHeadBinding built from the view under
 * commom_head, not as a plain view.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final RecyclerView defaultRecycleView;

  @NonNull
  public final LinearLayout layoutEditStatus;

  /**
   * Filled from the view with id ly_containor, so a search for the field name will not find it in
   * the layout.
   */
  @NonNull
  public final LinearLayout lyContainer;

  /**
   * Filled from the view with id tv_cacel.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvHeadTitle;

  @NonNull
  public final TextView tvSave;

  public ActivityMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull RecyclerView defaultRecycleView,
      @NonNull LinearLayout layoutEditStatus, @NonNull LinearLayout lyContainer,
      @NonNull TextView tvCancel, @NonNull TextView tvEdit, @NonNull TextView tvHeadTitle,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.defaultRecycleView = defaultRecycleView;
    this.layoutEditStatus = layoutEditStatus;
    this.lyContainer = lyContainer;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvHeadTitle = tvHeadTitle;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding the view by hand, makes the inflated root the value
    // returned here. A non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    // If this is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    // Any failed lookup breaks out to the error path below, so only a full set of views reaches
    // the return. Because the lookups run in order, a layout missing both tv_edit and tv_save is
    // reported as missing tv_edit.
    missingId: {
      id = R.id.commom_head;
      // findViewById checks rootView itself and then its descendants. If two views share an id,
      // the first one found is used.
      View commomHead = rootView.findViewById(id);
      if (commomHead == null) {
        break missingId;
      }
      LayoutCommonHeadBinding binding_commomHead = LayoutCommonHeadBinding.bind(commomHead);

      id = R.id.default_recycle_view;
      RecyclerView defaultRecycleView = rootView.findViewById(id);
      if (defaultRecycleView == null) {
        break missingId;
      }

      id = R.id.layout_edit_status;
      LinearLayout layoutEditStatus = rootView.findViewById(id);
      if (layoutEditStatus == null) {
        break missingId;
      }

      id = R.id.ly_containor;
      LinearLayout lyContainor = rootView.findViewById(id);
      if (lyContainor == null) {
        break missingId;
      }

      id = R.id.tv_cacel;
      TextView tvCacel = rootView.findViewById(id);
      if (tvCacel == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_head_title;
      TextView tvHeadTitle = rootView.findViewById(id);
      if (tvHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMoreBinding((LinearLayout) rootView, binding_commomHead,
          defaultRecycleView, layoutEditStatus, lyContainor, tvCacel, tvEdit, tvHeadTitle, tvSave);
    }
    // getResourceName gives a name in package:type/entry form, so a missing tv_save gives a
    // message ending in id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
