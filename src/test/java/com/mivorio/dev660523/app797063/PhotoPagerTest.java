/*
 * Robolectric tests of the Gallery151293_Content pager on a 720 × 1280 px screen. They cover
 * opening at a given index with its title, caption, theme and photo fit, swiping on, and toggling
 * captions across pages and through recreation. They also cover sharing a copy through the
 * FileProvider from the menu and from a long press, and the Set-as flow with its permission
 * request and rationale dialog. Pages are reached through the adapter's fragment references, so
 * only pages the pager has built can be read.
 */
package com.mivorio.dev660523.app797063;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoPagerTest {
    static final String DIR = "Gallery151293/gallery_797063_660523_151293/";

    private ActivityController<Gallery151293_Content> open(int index) {
        // The screen takes its starting photo from index_position.
        Intent intent = new Intent().putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery151293_Content.class, intent).setup();
    }

    private static View page(Gallery151293_Content activity, int index) {
        return activity.adapter.fragmentRefs.get(index).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void assertSameBytes(Gallery151293_Content activity, String asset, Uri uri) throws Exception {
        try (InputStream expected = activity.getAssets().open(asset);
             InputStream actual = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(expected.readAllBytes(), actual.readAllBytes());
        }
    }

    @Test
    public void opensAtTheGivenPhotoFittedWithItsTitleAndCaptionAndSwipesOn() throws Exception {
        Gallery151293_Content activity = open(2).get();
        assertEquals(2, activity.pager.getCurrentItem());
        final View page = page(activity, 2);
        assertEquals("Blue", text(page, R.id.title));
        assertEquals("A plain blue photo.", text(page, R.id.caption));
        // The content screen takes the pinned detail style: the action bar does not float over the photo.
        TypedValue overlay = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.windowActionBarOverlay, overlay, true);
        // Data 0 means the boolean attribute resolved to false.
        assertEquals(0, overlay.data);

        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // Waits for the Glide load, so the photo has its own size before it is measured.
        GalleryTest.idleUntil(() -> photo.getDrawable() != null);
        // Fitting uses the smaller scale, 900 / 360 = 2.5 rather than 720 / 240 = 3, so the width
        // becomes 240 × 2.5 = 600.
        photo.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        // A 240 x 360 photo fitted inside 720 x 900 keeps its shape: 600 x 900.
        assertEquals(600, photo.getMeasuredWidth());
        assertEquals(900, photo.getMeasuredHeight());

        activity.pager.setCurrentItem(3);
        // Idling lets the pager finish the move before page 3 is read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Amber", text(page(activity, 3), R.id.title));
    }

    @Test
    public void captionsToggleOnEveryPageAndStayAfterRecreation() {
        ActivityController<Gallery151293_Content> controller = open(1);
        Gallery151293_Content activity = controller.get();
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Captions start shown, so one toggle hides them.
        activity.onOptionsItemSelected(menu.findItem(R.id.captions));
        // With the pager at index 1, it has built pages 0 to 2, and all of them must follow the
        // toggle.
        for (int index = 0; index <= 2; index++) {
            assertEquals(View.GONE, page(activity, index).findViewById(R.id.captionPanel).getVisibility());
        }

        // recreate() destroys the activity and rebuilds it from saved state; the restored pages
        // read the SHOWN value kept in their arguments.
        activity = controller.recreate().get();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.captionPanel).getVisibility());

        // This toggle starts from the restored hidden state, so it shows captions again on every
        // page.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.captions));
        for (int index = 0; index <= 2; index++) {
            assertEquals(View.VISIBLE, page(activity, index).findViewById(R.id.captionPanel).getVisibility());
        }
    }

    @Test
    public void shareFromMenuAndLongPressOffersACopyThroughTheFileProvider() throws Exception {
        Gallery151293_Content activity = open(0).get();
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.share));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the FileProvider's rather than the asset provider's, because a copy is
        // shared.
        assertEquals("com.mivorio.dev660523.app797063.provider", uri.getAuthority());
        // The read grant lets the receiving app open the URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertSameBytes(activity, DIR + "photo_01.jpg", uri);

        // A long press on the photo opens the context menu.
        View photo = page(activity, 0).findViewById(R.id.photo);
        // registerForContextMenu made the photo long-clickable.
        assertTrue(photo.isLongClickable());
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        photo.createContextMenu(menu);
        // Two items; the second is the share item of group 3.
        assertEquals(2, menu.size());
        assertEquals(3, menu.getItem(1).getGroupId());
        activity.onContextItemSelected(menu.getItem(1));
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertSameBytes(activity, DIR + "photo_01.jpg", (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));

        // When the copy cannot be written, Share from the menu offers nothing and the screen stays.
        File files = activity.getFilesDir();
        // The files directory is moved aside and replaced by a plain file, so no copy can be
        // written into it.
        assertTrue(files.renameTo(new File(files.getParentFile(), "moved")) && files.createNewFile());
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.share));
        // No chooser starts and the screen stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperAsksForStorageThenOffersTheCopiedPhoto() throws Exception {
        Gallery151293_Content activity = open(3).get();
        // Before the permission is granted, the menu item only requests it.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity();
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Sample Wallpapers/wallpaper.jpg");
        // Nothing is written before the grant.
        assertFalse(copy.exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the fourth photo is copied whole to Pictures/Sample Wallpapers.
        assertEquals(activity.getAssets().openFd(DIR + "photo_04.jpg").getLength(), copy.length());
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertSameBytes(activity, DIR + "photo_04.jpg", attach.getData());
    }

    @Test
    public void onceDeniedTheRationaleExplainsAndItsOkAsksAgain() {
        Gallery151293_Content activity = open(0).get();
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog comes first; no request has been made yet.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the request is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
