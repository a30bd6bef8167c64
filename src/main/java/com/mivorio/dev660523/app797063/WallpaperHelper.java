/*
 * Static helpers for the wallpaper flow. They check, through the application's package manager,
 * whether a Set-as chooser or the system picker can take an intent, start the picker, and publish
 * a copied photo to shared storage through the media store. The checks need MivorioApplication's
 * context to have been set.
 */
package com.mivorio.dev660523.app797063;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    /**
     * Registers a copied photo with the media store from Android 10 on, where the store takes no
     * file path: it makes an entry in the photo's folder under Pictures and the photo's bytes are
     * written through it. Null if that fails.
     */
    public static Uri addToMediaStore(Context context, File photo) {
        ContentValues values = new ContentValues();
        // The entry keeps the file's name and is always typed as JPEG, whatever the file holds.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, photo.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // For …/Pictures/Sample Wallpapers/wallpaper.jpg this gives "Pictures/Sample Wallpapers";
        // only the parent folder's name is kept.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + photo.getParentFile().getName());
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Both streams close when the block ends, on success and on failure.
        try (InputStream in = new FileInputStream(photo);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return uri;
        } catch (IOException e) {
            // Any read or write failure returns null, which callers must take to mean there is
            // nothing to offer.
            return null;
        }
    }

    private static boolean resolves(Intent intent) {
        PackageManager pm = MivorioApplication.getAppContext().getPackageManager();
        // Null means no installed activity matches the intent.
        return pm.resolveActivity(intent, 0) != null;
    }
}
