/*
 * Exposes a LinearLayout held in a public, non-final field as the binding root; getRoot returns
 * its current value, which is null until something assigns it.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptySearchViewBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
