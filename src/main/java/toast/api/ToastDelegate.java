package toast.api;

import android.view.View;
import android.widget.TextView;

/**
 * Acts as a wrapper for platform-specific toasts
 */
public interface ToastDelegate {

    /**
     * Simplified delegate method for shows the toast
     */
    void show();

    /**
     * Simplified delegate method for cancels a toast
     */
    void cancel();

    /**
     * Delegate method for setting the duration to show a toast
     *
     * @param duration how long the toast should be shown
     */
    void setDuration(int duration);

    /**
     * Delegate method for setting the text to show in a toast
     *
     * @param text the text to show
     */
    void setText(CharSequence text);

    /**
     * Find the backing TextView of the toast
     *
     * @param parent view to search in
     * @return the TextView
     */
    TextView findTextView(View parent);

    /**
     * Sets the toast margins, given in the same order as ToastLayout's horizontal and vertical
     * margins.
     */
    void setMargin(float horizontalMargin, float verticalMargin);

    /**
     * Delegate method for setting the gravity used for the toast
     *
     * @param gravity int to set gravity to
     * @param xOffset amount of pixels to offset the toast by
     * @param yOffset amount of pixels to offset the toast by
     */
    void setGravity(int gravity, int xOffset, int yOffset);

    /**
     * Delegate method to set the specific view of the toast
     *
     * @param view the {@link View} that should be displayed
     */
    void setView(View view);
}
