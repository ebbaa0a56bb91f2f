/*
 * Exposes a FrameLayout root through ViewBinding; getRoot returns the current value of the public,
 * reassignable rootView field.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterPayModelBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
