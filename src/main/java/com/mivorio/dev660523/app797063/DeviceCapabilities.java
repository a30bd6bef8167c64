/*
 * Static checks of what the device allows for wallpapers, read through the application context
 * that MivorioApplication holds, plus the chooser that shares the app. Both checks need
 * MivorioApplication.onCreate to have run first.
 */
package com.mivorio.dev660523.app797063;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /**
     * Whether this device keeps the app from setting the wallpaper.
     */
    public static boolean isRestricted() {
        // isSetWallpaperAllowed exists only from API 24, so older devices always count as
        // unrestricted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(MivorioApplication.getAppContext()).isSetWallpaperAllowed();
    }

    /**
     * Whether this device has no wallpaper at all.
     */
    public static boolean isWallpaperUnsupported() {
        // isWallpaperSupported exists only from API 23; below that every device is taken to
        // support wallpaper.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !WallpaperManager.getInstance(MivorioApplication.getAppContext()).isWallpaperSupported();
    }

    /**
     * A chooser that shares the app: its name and its store page.
     */
    public static Intent createShareIntent(Context context) {
        String name = context.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // The text is the app name, a space, then the store address ending in this package name,
        // as the dashboard test checks.
        intent.putExtra(Intent.EXTRA_TEXT,
                name + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
