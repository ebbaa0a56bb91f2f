/*
 * Wraps another ToastLayout so that its view is reused while the placement comes from constructor
 * values. createView goes to the delegate, but gravity, offsets and margins are read from this
 * object's fields. Whatever the delegate would return for those values is ignored.
 */
package toast.impl;

import android.content.Context;
import android.view.View;

import toast.api.ToastLayout;

/**
 * Utility {@link ToastLayout} implementation that allows for changing offset and gravity easily
 */
public class OffsetToastLayout implements ToastLayout<View> {
  public final ToastLayout<?> delegate;
  public final int gravity;
  public final int xOffset;
  public final int yOffset;
  public final float horizontalMargin;
  public final float verticalMargin;

  /**
   * All six values are stored as given, with no checks. A null delegate only fails later, when
   * createView is called.
   */
  public OffsetToastLayout(ToastLayout<?> delegate, int gravity,
      int xOffset, int yOffset,
      float horizontalMargin, float verticalMargin) {
    this.delegate = delegate;
    this.gravity = gravity;
    this.xOffset = xOffset;
    this.yOffset = yOffset;
    this.horizontalMargin = horizontalMargin;
    this.verticalMargin = verticalMargin;
  }

  @Override
  public float getHorizontalMargin() {
    return horizontalMargin;
  }

  @Override
  public View createView(Context context) {
    return delegate.createView(context);
  }

  @Override
  public float getVerticalMargin() {
    return verticalMargin;
  }

  @Override
  public int getGravity() {
    return gravity;
  }

  @Override
  public int getXOffset() {
    return xOffset;
  }

  @Override
  public int getYOffset() {
    return yOffset;
  }

}
