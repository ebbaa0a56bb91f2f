/*
 * Keeps a FrameLayout in a public, mutable field and returns it from getRoot as this binding's
 * root view.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GuideViewThreeBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
