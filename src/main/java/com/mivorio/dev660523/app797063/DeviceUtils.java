/*
 * Screen-size helpers for grid layout: whether columns are fitted to the width, and the width the
 * screen has when held upright.
 */
package com.mivorio.dev660523.app797063;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Columns are fitted to the width only in landscape, where the screen is wider than upright.
     */
    public static boolean useColumnFitting(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The screen's width held upright, in pixels: the shorter of its two sides.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // At 360 × 640 dp and xhdpi the screen is 720 × 1280 px, which gives 720 in either
        // orientation.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
