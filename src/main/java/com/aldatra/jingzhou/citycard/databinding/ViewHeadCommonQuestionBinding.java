/*
 * View binding with a LinearLayout root; getRoot hands back the public rootView field exactly as
 * it was assigned.
 */
package com.aldatra.jingzhou.citycard.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHeadCommonQuestionBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
