package com.mivorio.dev660523.app797063;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Where the Set-as chooser can't be used, the system's own wallpaper picker is the alternative.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * Whether some app takes an image through the Set-as (ACTION_ATTACH_DATA) chooser.
     */
    public static boolean useChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether the system's wallpaper picker is there.
     */
    public static boolean hasAlternative() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showAlternative(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        PackageManager pm = MivorioApplication.getAppContext().getPackageManager();
        return pm.resolveActivity(intent, 0) != null;
    }
}
