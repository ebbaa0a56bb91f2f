/*
 * Binds the activity_account_delete layout, a button and an included header, to typed fields.
 * inflate hands the inflated root to bind. bind checks btn_next and then common_head, and throws a
 * NullPointerException naming the first one absent.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

/** Description: 替代findViewById() */
public final class ActivityAccountDeleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.btn_next. It is looked up first, so it is the id reported when both views are
   * missing.
   */
  @NonNull
  public final AppCompatButton deleteButton;

  /**
   * Wraps the view found under R.id.common_head, spelled common_head here rather than the
   * commom_head used in ActivityAboutUsBinding.
   */
  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  public ActivityAccountDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton deleteButton, @NonNull LayoutCommonHeadBinding commonHead) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.commonHead = commonHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_delete, parent, false);
    // Adding the root after inflation keeps the returned view the layout's own root. parent must
    // be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.btn_next;
      AppCompatButton deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityAccountDeleteBinding((LinearLayout) rootView, deleteButton,
          binding_commonHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
