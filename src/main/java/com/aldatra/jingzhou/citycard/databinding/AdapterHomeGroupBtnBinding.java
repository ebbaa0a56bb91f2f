/*
 * getRoot returns the current value of the public, non-final rootView field, so it reflects any
 * later reassignment of that field.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterHomeGroupBtnBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
