/*
 * Binds the activity_privacy layout. Its root is a RelativeLayout and it has no shared header:
 * four TextViews and one nested RelativeLayout. bind looks up agree, privacy_policy, reject,
 * top_view and wxtx in that order, and throws a NullPointerException naming the first one that is
 * missing. inflate creates the tree and passes it to bind, and getRoot returns the RelativeLayout
 * that bind received.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jingzhou.citycard.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView reject;

  /**
   * A RelativeLayout found under the root, distinct from rootView.
   */
  @NonNull
  public final RelativeLayout topView;

  /**
   * Filled from the view with id wxtx, so the field name and the id differ.
   */
  @NonNull
  public final TextView wxtxLabel;

  public ActivityPrivacyBinding(@NonNull RelativeLayout rootView, @NonNull TextView agree,
      @NonNull TextView privacyPolicy, @NonNull TextView reject, @NonNull RelativeLayout topView,
      @NonNull TextView wxtxLabel) {
    this.rootView = rootView;
    this.agree = agree;
    this.privacyPolicy = privacyPolicy;
    this.reject = reject;
    this.topView = topView;
    this.wxtxLabel = wxtxLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating so that this call returns the inflated root. A non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    // If this is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    // Each failed lookup breaks to the shared error path. For example, if both reject and wxtx are
    // missing, only reject is reported.
    missingId: {
      id = R.id.agree;
      TextView agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.reject;
      TextView reject = rootView.findViewById(id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.wxtx;
      // The lookup uses wxtx, and the result is stored as wxtxLabel.
      TextView wxtxLabel = rootView.findViewById(id);
      if (wxtxLabel == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and otherwise throws ClassCastException.
      return new ActivityPrivacyBinding((RelativeLayout) rootView, agree, privacyPolicy, reject,
          topView, wxtxLabel);
    }
    // The failed id becomes its resource name, so a missing top_view gives a message ending in
    // id/top_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
