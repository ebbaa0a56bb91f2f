/*
 * Gives typed access to the activity_debug layout: a close button, an included header and a
 * RecyclerView. bind resolves btn_close, common_head and recycle_view in that order and wraps the
 * header in LayoutCommonHeadBinding. It throws a NullPointerException naming the first id not
 * found.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

/** Description: 替代findViewById() */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.btn_close. As the first lookup, it is what the error names when the root
   * lacks all three views.
   */
  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  /**
   * Found under R.id.recycle_view, the last lookup, so it is reported only when the other two
   * views exist.
   */
  @NonNull
  public final RecyclerView recycleView;

  public ActivityDebugBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton closeButton, @NonNull LayoutCommonHeadBinding commonHead,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.commonHead = commonHead;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // Needs a non-null parent when attachToParent is true. The root is added only after inflation
    // so the inflater returns the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      // Any exception from the header's bind propagates before recycle_view is checked.
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new ActivityDebugBinding((LinearLayout) rootView, closeButton, binding_commonHead,
          recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
