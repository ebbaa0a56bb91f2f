package toast.api;

import android.content.Context;
import android.view.View;

/**
 * Describes the view and placement of a toast.
 */
public interface ToastLayout<V extends View> {

  /**
   * Creates a new {@link View} for the toast
   *
   * @param context context to use
   * @return View to be used
   */
  V createView(Context context);

  /**
   * Horizontal margin for clearing the space between the view and surrounding views
   *
   * @return custom horizontal margin for the toast
   */
  float getHorizontalMargin();

  /**
   * Vertical margin for clearing the space between the view and surrounding views
   *
   * @return custom vertical margin for the toast.
   */
  float getVerticalMargin();

  /**
   * Gravity used for the toast, see {@link android.view.Gravity}
   *
   * @return the gravity used
   */
  int getGravity();

  /**
   * Based on the gravity defined by {@link #getGravity()} apply a horizontal offset.
   *
   * @see #getGravity()
   * @return pixels to offset the toast
   */
  int getXOffset();

  /**
   * Based on the gravity defined by {@link #getGravity()} apply a vertical offset. This is mostly
   * useful to ensure the toast is positioned as desired.
   *
   * @see #getGravity()
   * @return pixels to offset the toast
   */
  int getYOffset();
}
