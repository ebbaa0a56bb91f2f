package toast.api;

import android.view.Gravity;

/**
 * Default values for the fields used by {@link ToastLayout}
 */
public final class ToastDefaults {

    /**
     * Default gravity to use for the toast
     *
     * @param instance required as a param for the default methods to use
     * @return default gravity for the toast
     */
    public static int getGravity(ToastLayout instance) {
        // Centers the toast on screen. The default offsets below are applied relative to this
        // gravity.
        return Gravity.CENTER;
    }

    /**
     * Default horizontal margin for clearing the space between the view and surrounding views
     *
     * @param instance required as a param for the default methods to use
     * @return default horizontal margin for the toast
     */
    public static float getHorizontalMargin(ToastLayout instance) {
        // Zero margins leave the position to gravity and offsets alone.
        return 0F;
    }

    /**
     * Default vertical margin for clearing the space between the view and surrounding views
     *
     * @param instance required as a param for the default methods to use
     * @return default vertical margin for the toast
     */
    public static float getVerticalMargin(ToastLayout instance) {
        return 0F;
    }

    /**
     * Default in pixels on the horizontal axis for the toast
     *
     * @param instance required as a param for the default methods to use
     * @return default xOffset for the toast
     */
    public static int getDefaultXOffset(ToastLayout instance) {
        // The instance argument is never read. Every default in this class is a constant.
        return 0;
    }

    /**
     * Default in pixels on the vertical axis for the toast
     *
     * @param instance required as a param for the default methods to use
     * @return default yOffset for the toast
     */
    public static int getDefaultYOffset(ToastLayout instance) {
        return 0;
    }

}
