/*
 * Converts dp and sp values, given directly or as dimension resources, to pixels using the display
 * metrics. It also measures the screen once and caches the result in a static array that every
 * later call returns. The cache holds the portrait width at index 0 and the portrait height at
 * index 1, so getScreenWidth and getScreenHeight swap the entries when the current orientation is
 * landscape.
 */
package com.belnerex.junkdrawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class DimensionHelpers {
    /**
     * Filled on the first getScreenDimensions call and never reset, so later orientation or window
     * changes are not reflected.
     */
    private static int[] screenDimensions;

    public static float getPixelsForDp(int dimensionResource, Context context, boolean usePixels) {
        String dimension = context.getResources().getString(dimensionResource);
        // The resource string ends in its unit; a value such as "16.0dip" loses its last three
        // characters to give 16.0.
        float dimensionAsFloat = Float.parseFloat(dimension.substring(0, dimension.length() - 3));
        if (usePixels) { dimensionAsFloat = getPixelsForDp(dimensionAsFloat, context); }
        return dimensionAsFloat;
    }

    public static float getPixelsForDp(float dp, Context context) {
        // Multiplies by the display density, so 16 dp at density 2.0 gives 32 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float getPixelsForSp(int dimensionResource, Context context, boolean usePixels) {
        String dimension = context.getResources().getString(dimensionResource);
        // Drops a two-character unit, so "14.0sp" becomes 14.0.
        float dimensionAsFloat = Float.parseFloat(dimension.substring(0, dimension.length() - 2));
        if (usePixels) { dimensionAsFloat = getPixelsForSp(dimensionAsFloat, context); }
        return dimensionAsFloat;
    }

    public static float getPixelsForSp(float sp, Context context) {
        // Uses the scaled density, which also reflects the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                getScreenDimensions(activity)[1] : getScreenDimensions(activity)[0];
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                getScreenDimensions(activity)[0] : getScreenDimensions(activity)[1];
    }

    @SuppressLint("NewApi")
    public static int[] getScreenDimensions(Activity activity) {
        if (screenDimensions == null) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Rect drawableRect = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(drawableRect);
            // The top of the visible frame is taken as the status bar height, and it is added
            // twice to the height entry below.
            int statusBarHeight = drawableRect.top; // Pixel size of the status bar.

            // Display.getSize only exists from API 13, so older versions read getWidth and
            // getHeight instead; the lint suppression above covers this guarded call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    // In landscape the axes are swapped so that index 0 still holds the portrait
                    // width; a 1920x1080 landscape size with a 60-pixel status bar stores {1200,
                    // 1920}.
                    screenDimensions = new int[]{size.y + statusBarHeight*2, size.x};
                } else {
                    screenDimensions = new int[]{size.x, size.y + statusBarHeight*2};
                }
            } else {
                if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    screenDimensions = new int[]{display.getHeight() + statusBarHeight*2, display.getWidth()};
                } else {
                    screenDimensions = new int[]{display.getWidth(), display.getHeight() + statusBarHeight*2};
                }
            }
        }
        return screenDimensions;
    }
}
