package toast.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import toast.api.ToastDefaults;
import toast.api.ToastLayout;

/**
 * The default toast style: a centered text on a rounded, translucent background
 */
public class DefaultToastLayout implements ToastLayout<View> {

    public DefaultToastLayout() {
    }

    @Override
    public View createView(Context context) {

        TextView result = new TextView(context);
        // Gives the view the platform message id, so it can be found by id the same way as a stock
        // toast's text.
        result.setId(android.R.id.message);

        //set text attributes
        result.setGravity(getTextGravity(context));
        result.setTextColor(getTextColor(context));
        // getTextSizePx already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSizePx(context));

        //set padding
        int padding = getPaddingPx(context);
        int verticalPadding = getVerticalPaddingPx(context);
        // Start and end get the same padding, so the result is symmetric in both layout
        // directions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result.setPaddingRelative(padding, verticalPadding, padding, verticalPadding);
        } else {
            result.setPadding(padding, verticalPadding, padding, verticalPadding);
        }

        //Constrain to wrap the TextView
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        result.setLayoutParams(params);

        // create background
        Drawable drawable = createBackground(context);
        // setBackground exists from API 16. Older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            result.setBackground(drawable);
        } else {
            //noinspection deprecation
            result.setBackgroundDrawable(drawable);
        }
        // setZ exists only from API 21. Older versions get no elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result.setZ(getElevationPx(context));
        }
        return result;
    }

    public Drawable createBackground(Context context) {
        GradientDrawable shape = new GradientDrawable();
        // ARGB black at alpha 0xB3, which is 179 of 255, about 70% opaque.
        shape.setColor(0xB3000000);
        shape.setCornerRadius(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        context.getResources().getDisplayMetrics()));
        return shape;
    }

    public int getPaddingPx(Context context) {
        // Truncated to int. For example, 24dp at density 1.5 gives 36px, and at density 1.33 gives
        // 31.92, which becomes 31px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Size for the text for the toast
     *
     * @param context Android environment
     * @return px size for the text
     */
    public float getTextSizePx(Context context) {
        // Kept as a float. The size is in sp, so it follows the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Elevation in the view for the toast
     *
     * @param context Android environment
     * @return px the elevation of the toast (if API 21+)
     */
    public float getElevationPx(Context context) {
        // At density 3, the 3dp elevation gives 9px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Fixed vertical padding for the toast
     *
     * @param context Android environment
     * @return pixel size to pad vertically with
     */
    public int getVerticalPaddingPx(Context context) {
        // Truncated to int like the horizontal padding. For example, 16dp at density 1.5 gives
        // 24px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public float getHorizontalMargin() {
        return ToastDefaults.getHorizontalMargin(this);
    }

    @Override
    public float getVerticalMargin() {
        return ToastDefaults.getVerticalMargin(this);
    }

    @Override
    public int getGravity() {
        return ToastDefaults.getGravity(this);
    }

    /**
     * Gets the text color for the toast
     *
     * @param context Android environment
     * @return desired text color
     */
    public int getTextColor(Context context) {
        // ARGB white at alpha 0xEE, which is 238 of 255, about 93% opaque.
        return 0xEEFFFFFF;
    }

    @Override
    public int getXOffset() {
        return ToastDefaults.getDefaultXOffset(this);
    }

    @Override
    public int getYOffset() {
        return ToastDefaults.getDefaultYOffset(this);
    }

    /**
     * Gets the text gravity for the toast
     *
     * @param context Android environment
     * @return gravity the text should be rendered with
     * @see Gravity
     * @see android.widget.TextView#setGravity(int)
     */
    public int getTextGravity(Context context) {
        return Gravity.CENTER;
    }

}
