/*
 * getRoot returns the LinearLayout held in the public, non-final rootView field, reflecting any
 * reassignment made before the call.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterPersonInfoCollectBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
