/*
 * Not app code: a fix for the test host. Robolectric 4.18.1's ShadowWallpaperManager names this
 * Android 16 class, which SDK 35 lacks, so WallpaperManager could not load under the tests.
 */
package android.app.wallpaper;

/**
 * Has no members; the class only needs to exist for the shadow to load.
 */
public final class WallpaperDescription {
}
