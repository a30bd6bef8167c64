/*
 * Options-menu handling shared by every screen, and a lookup of where a screen sits in its own
 * section list.
 */
package com.mivorio.dev660523.app797063;

import android.app.Activity;
import android.view.MenuItem;

public final class OptionsMenuHandler {
    private OptionsMenuHandler() {
    }

    /**
     * Handles the options items that every screen shares; false for any other item.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.share) {
            activity.startActivity(DeviceCapabilities.createShareIntent(activity));
            return true;
        }
        return false;
    }

    /**
     * The screen's index in its getActivityClasses(), or -1 when it is not listed there.
     */
    public static int resolveId(MivorioActivity activity) {
        String[] classNames = activity.getActivityClasses();
        for (int x = 0; x < classNames.length; x++) {
            // Compares fully qualified names with the app's package name as prefix, so the entry
            // "Gallery151293" matches only com.mivorio.dev660523.app797063.Gallery151293.
            if (activity.getClass().getName().equals(activity.getPackageName() + "." + classNames[x])) {
                return x;
            }
        }
        return -1;
    }
}
