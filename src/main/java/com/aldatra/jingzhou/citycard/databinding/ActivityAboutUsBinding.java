/*
 * Holds typed references to the views of the activity_about_us layout: a header include, a logo
 * image and four text views. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks each view up by id in a fixed order and wraps the header in its own
 * LayoutCommonHeadBinding. Construction either yields an instance with every field set or throws a
 * NullPointerException naming the first id not found.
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

import com.aldatra.jingzhou.citycard.R;

/** Description: 替代findViewById() */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Layout root. bind casts the view it receives to LinearLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutCommonHeadBinding commonHead;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView versionText;

  public ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeadBinding commonHead, @NonNull ImageView logoImage,
      @NonNull TextView codeText, @NonNull TextView companyText, @NonNull TextView nameText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.logoImage = logoImage;
    this.codeText = codeText;
    this.companyText = companyText;
    this.nameText = nameText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout's own root, which is what
    // bind expects. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.commom_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      LayoutCommonHeadBinding binding_commonHead = LayoutCommonHeadBinding.bind(commonHead);

      id = R.id.iv_logo;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView codeText = rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView companyText = rootView.findViewById(id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayout) rootView, binding_commonHead, logoImage,
          codeText, companyText, nameText, versionText);
    }
    // id still holds the failed lookup, so a missing tv_version yields a message ending in a name
    // like package:id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
