/*
 * Robolectric tests of the Gallery151293 grid and its photo actions on a 720 × 1280 px screen.
 * They cover thumbnail size and loading through CaptionLoader, the tag check in ImageLoadCallback,
 * sharing an asset through FileAssetProvider, and the Set-as flow: the storage permission request,
 * the copy under Pictures, the chooser, and setting the wallpaper directly when no app or picker
 * can take the photo. Context-menu items are picked by group: 1 sets the wallpaper and 3 shares.
 */
package com.mivorio.dev660523.app797063;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryTest {
    /**
     * The grid's second photo, which longPressSecond acts on; the path is relative to the assets
     * folder.
     */
    static final String PHOTO = "Gallery151293/gallery_797063_660523_151293/photo_02.jpg";

    private Gallery151293 start() {
        return Robolectric.buildActivity(Gallery151293.class).setup().get();
    }

    /** Idles the main looper until Glide's background loads have reached the views. */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of idling plus a 10 ms sleep, about two seconds; the sleep gives
        // Glide's background threads time to decode before the next idle delivers their results.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails if the condition never became true within the rounds.
        assertTrue(done.getAsBoolean());
    }

    /** Opens the context menu of the grid's second thumbnail and picks the item of that group. */
    private void longPressSecond(Gallery151293 activity, int group) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // createContextMenu asks the listener registered on the view, here the screen, to fill the
        // menu, as a real long press would.
        grid.getChildAt(1).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                // Only the first item of the group is picked, and it is handed to the screen as if
                // the user had tapped it.
                activity.onContextItemSelected(menu.getItem(i));
                return;
            }
        }
        fail("no item of group " + group);
    }

    @Test
    public void gridShowsOneSquareThumbnailPerPhotoAndATapOpensIt() throws Exception {
        final Gallery151293 activity = start();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        // 720 px wide: three columns of 240 px.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        final ImageView thumbnail = (ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail);
        // Each thumbnail is one column wide and square.
        assertEquals(240, thumbnail.getLayoutParams().width);
        assertEquals(240, thumbnail.getLayoutParams().height);
        idleUntil(() -> thumbnail.getDrawable() != null);
        // A null tag shows ImageLoadCallback delivered the photo, since it clears the tag. The
        // load below passes a null callback, which a hit never uses.
        assertNull(thumbnail.getTag());
        // The loader now holds it and hands it over at once.
        assertSame(thumbnail.getDrawable(), CaptionLoader.getInstance(activity)
                .load("Gallery151293/gallery_797063_660523_151293/photo_01.jpg", null));

        // The third tile opens the content screen at index 2, passed in the index_position extra.
        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery151293_Content.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void loadedPhotoReachesOnlyAViewStillWaitingForIt() {
        Application app = RuntimeEnvironment.getApplication();
        // A 4 × 4 bitmap is enough, since only the drawable's identity is checked.
        BitmapDrawable photo = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageView rebound = new ImageView(app);
        rebound.setTag("another/path.jpg");
        // This view now waits for another path, so the result for PHOTO is dropped.
        new ImageLoadCallback(rebound, PHOTO).onLoaded(photo);
        assertNull(rebound.getDrawable());
        ImageView waiting = new ImageView(app);
        waiting.setTag(PHOTO);
        // Tag and path match, so the drawable is set and the tag cleared.
        new ImageLoadCallback(waiting, PHOTO).onLoaded(photo);
        assertSame(photo, waiting.getDrawable());
    }

    @Test
    public void shareOffersThePhotoThroughTheAssetProvider() throws Exception {
        Gallery151293 activity = start();
        longPressSecond(activity, 3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority followed by the asset path unchanged.
        assertEquals("content://com.mivorio.dev660523.app797063.provider.FileAssetProvider/" + PHOTO, uri.toString());

        // The provider answers OpenableColumns queries: the display name is the last path segment
        // and the size is the asset's length.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(activity.getAssets().openFd(PHOTO).getLength(),
                    cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/jpeg", activity.getContentResolver().getType(uri));
        try (InputStream shared = activity.getContentResolver().openInputStream(uri);
             InputStream asset = activity.getAssets().open(PHOTO)) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }

        Uri missing = Uri.parse("content://com.mivorio.dev660523.app797063.provider.FileAssetProvider/none.jpg");
        try (Cursor cursor = activity.getContentResolver().query(missing, null, null, null, null)) {
            // For a missing asset a cursor still comes back, but it has no SIZE column.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            // Opening a missing asset throws FileNotFoundException naming the URI instead of
            // returning a stream.
            activity.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void setAsWallpaperAsksForStorageThenOffersTheCopiedPhoto() throws Exception {
        Gallery151293 activity = start();
        // Without the permission, Set as wallpaper only requests it.
        longPressSecond(activity, 1);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Empties the started-activity queue, so the read after the grant sees only the chooser.
        shadowOf(activity).getNextStartedActivity();

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Replays a granted answer under request code 2; the copy and the chooser below follow
        // from it.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Coffee Wallpaper KZL/wallpaper.jpg");
        // The same length as the asset shows the whole file was copied.
        assertEquals(activity.getAssets().openFd(PHOTO).getLength(), copy.length());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Whatever URI the screen registered the copy under, it must read back the asset's bytes.
        try (InputStream registered = activity.getContentResolver().openInputStream(attach.getData());
             InputStream asset = activity.getAssets().open(PHOTO)) {
            assertArrayEquals(asset.readAllBytes(), registered.readAllBytes());
        }

        // The chooser's app sets it, so no change is pending here.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Runs the broadcast receiver on the main looper before the toast is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutSetAsAppOrPickerThePhotoBecomesTheWallpaperAndAToastSaysSo() {
        Gallery151293 activity = start();
        // Granted beforehand, so the long press goes straight on to the wallpaper.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on and nothing registered for Set-as or the picker, neither intent
        // resolves, so the screen must set the bitmap through WallpaperManager itself.
        shadowOf(activity.getApplication()).checkActivities(true);
        longPressSecond(activity, 1);
        WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
        // The shadow keeps the bitmap given for the system wallpaper.
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // This time the app made the change itself, so the broadcast is answered with a toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Wallpaper set"));
    }
}
