/*
 * Shows a swipeable pager of photos read from the app's assets, whose names come from a string
 * array resource, with a caption toggle, sharing and a set-as-wallpaper action. getPhotoPath turns
 * a pager index into an asset path, and PhotoPagerAdapter builds one PhotoViewerFragment per page,
 * keeping weak references that the caption toggle walks. Sharing copies the asset into internal
 * storage and exposes it through a FileProviderWrapper content URI. The wallpaper flow runs a
 * storage permission check, copies the asset to the public Pictures directory, finds or creates
 * its MediaStore entry and opens a "set as" chooser; when no activity can take it,
 * beginSetWallpaper streams the asset to WallpaperManager. wallpaperPending links that direct path
 * to WallpaperSetReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev660523.app797063;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnPageChangeListener so that scroll and select callbacks can push the current caption
 * state into the pages that become visible.
 */
public class Gallery151293_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper serves every instance of this activity; isAdEnabled asks it with the
     * key "none".
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    PhotoViewPager pager;
    PhotoPagerAdapter adapter;
    int lastPosition = -1;

    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;

    /**
     * Gates the wallpaper menu entries and applyWallpaper; the constructor overwrites this initial
     * value from DeviceCapabilities.
     */
    private boolean wallpaperEnabled = true;
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Final, so the instance registered in onCreate is the same one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before beginSetWallpaper calls setStream, and cleared either by the receiver after
     * its success toast or by the IOException handler.
     */
    private boolean wallpaperPending = false;

    /**
     * This starting value is replaced in onCreate, either from the saved bundle or from
     * captionsEnabled.
     */
    private boolean captionsShown = captionsEnabled;

    /**
     * Passed into each new PhotoViewerFragment; it is assigned in onCreate before the adapter
     * exists, so getItem never sees the initial null.
     */
    private CaptionLoader imageLoader = null;

    /**
     * Set to 2 in setAsWallpaper; onRequestPermissionsResult matches the literal 2, so both must
     * stay equal.
     */
    private int storageRequestCode;

    public Gallery151293_Content() {
        wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    }

    @Override
    protected final boolean isAdEnabled() {
        return adHelper.shouldShowAd(this, "none");
    }

    @Override
    protected final int getDetailStyle() {
        // Replaces the two unpinned detail styles with their pinned counterparts, so
        // UnpinnedNoImage becomes PinnedNoImage; any other style passes through unchanged.
        int result = super.getDetailStyle();

        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }

        return result;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery151293_activity_title);
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActivity();

        if (savedInstanceState != null) {
            // Reads "CaptionState", the key onSaveInstanceState writes, and falls back to showing
            // captions when the key is absent.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabled;
        }

        // Must run before the adapter is created, because getItem hands this loader to every
        // fragment it builds.
        imageLoader = CaptionLoader.getInstance(this);

        // Create listening list
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

        // Register the reciever
        registerReceiver(wallpaperReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts a 16 dp gap between pages to pixels with the screen density; at density 2.0 the
        // margin is 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16,
                getResources().getDisplayMetrics()));

        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);

        // Get the intent if using intent index.
        if (useIntentIndex) {
            // A missing extras bundle and a missing key both give -1, and -1 leaves the pager on
            // page 0; passing false jumps to the page without a scroll animation.
            Bundle bd = this.getIntent().getExtras();
            int index = -1;
            if (bd != null)
                index = bd.getInt("index_position", -1);

            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout, AdConfig.AdSize.CONTENT);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so the receiver is active only between
        // these two callbacks.
        super.onDestroy();

        // Unregister the wallpaper receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // Reloads the banner into the same layout and with the same size that onCreate uses.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout, AdConfig.AdSize.CONTENT);
    }

    private Intent createShareIntent(int index) {
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // An empty path means the index has no file, and the method then falls through to return
        // null.
        String resource = getPhotoPath(index);
        if (resource != "") {
            // The extension keeps its dot; "photo.png" gives ".png", and "photo" gives ".jpg".
            String extension = resource.contains(".") ? resource.substring(resource.lastIndexOf(".")) : ".jpg";
            String filename = System.currentTimeMillis() + extension;
            File shareFile = new File(getFilesDir(), filename);
            try {
                // Copies in 1 KB chunks until read reports no more bytes; both streams are closed
                // before the URI is built, so the shared file is complete.
                InputStream in = getAssets().open(resource);
                byte[] buffer = new byte[1024];
                int bytesRead = 0;

                FileOutputStream output = new FileOutputStream(shareFile);
                while ((bytesRead = in.read(buffer, 0, buffer.length)) > 0) {
                    output.write(buffer, 0, bytesRead);
                }

                output.close();
                in.close();

                // The content URI uses the package name plus ".provider" as its authority, and the
                // read-grant flag lets the receiving app open it without any storage permission.
                Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                return shareIntent;
            } catch (Exception e) {
                // Any failure while copying or building the URI yields null, and callers then
                // start no activity.
                return null;
            }
        }

        return null;
    }

    /**
     * Wraps createShareIntent's intent in a chooser. Returns null whenever createShareIntent does.
     */
    private Intent createShareChooser(int index) {
        if (!shareEnabled) {
            return null;
        }

        Intent intent = createShareIntent(index);

        if (intent != null) {
            return Intent.createChooser(intent, getString(R.string.share_using));
        }

        return null;
    }

    private String getPhotoPath(int index) {
        // With files {"a.jpg", ""}, index 0 gives
        // "Gallery151293/gallery_797063_660523_151293/a.jpg", while index 1 (an empty entry) and
        // index 2 (out of range) both give "".
        String[] files = getResources().getStringArray(R.array.Gallery151293_photo_files);

        if ((index >= 0) && (index < files.length) && !"".equals(files[index])) {
            return "Gallery151293/gallery_797063_660523_151293" + "/" + files[index];
        } else {
            return "";
        }
    }

    /**
     * The range check keeps the adapter from being asked for positions it lacks; instantiateItem
     * returns the fragment already attached for that page or creates one, and records it in
     * fragmentRefs.
     */
    private void setPageCaptionsVisible(int index, boolean show, boolean animate) {
        if ((index >= 0) && (index < adapter.getCount())) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, index);
            if (fragment != null) {
                fragment.setCaptionsVisible(show, animate);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int index) {

    }

    @Override
    public final void onPageScrolled(int index, float progress, int offsetPixels) {
        // During a drag both the page at index and the one to its right can be on screen, so both
        // get the current caption state without animation.
        setPageCaptionsVisible(index, captionsShown, false);
        setPageCaptionsVisible(index + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int index) {
        // Clear the pager's active item
        pager.activeItem = null;

        // Catches the newly selected page in case no scroll callback reached it, as when
        // setCurrentItem jumps without scrolling.
        setPageCaptionsVisible(index, captionsShown, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The inflated menu carries the captions and wallpaper items, which are removed when
        // disabled; the share item is added in code and pinned to the action bar with its icon.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // Toggled state
                captionsShown = !captionsShown;

                // Make sure that toggle captions button is consistent with visible bindings
                int position = pager.getCurrentItem();
                // Only the visible page animates; the loop below updates the others silently.
                setPageCaptionsVisible(position, captionsShown, true);

                // Update non-view fragments
                for (int index = 0; index < adapter.getCount(); index++) {
                    Fragment cached = null;
                    WeakReference<Fragment> reference = this.adapter.fragmentRefs.get(index);
                    if (reference != null) {
                        cached = reference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if ((index != position) && (fragment != null)) {
                        fragment.setCaptionsVisible(captionsShown, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
            case R.id.share:
                // Shares the page currently shown in the pager; createShareChooser gives null when
                // the copy fails.
                Intent chooseIntent = createShareChooser(pager.getCurrentItem());
                if (chooseIntent != null) {
                    startActivity(chooseIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void setAsWallpaper() {
        // Writing to the public Pictures directory in getWallpaperUri is why storage write
        // permission is checked before any wallpaper work.
        storageRequestCode = 2;
        boolean hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (!hasStoragePermission) {
            // When a rationale is due, a dialog explains it first; both buttons share one
            // listener, and only OK goes on to the system permission prompt, so Cancel ends the
            // flow.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String msg;
                msg = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(
                                    Gallery151293_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    storageRequestCode);
                        }
                    }

                };

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener);

                alertBuilder.create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
            }
        } else {
            // With the permission already held, the current page is applied at once.
            applyWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, as for a cancelled request, or a denial ends the flow
                // with no message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }

                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Entries are told apart by group id, with wallpaper in group 1 and share in group 3;
        // onContextItemSelected also consumes group 2 but does nothing for it.
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();
        // Acts on the page currently shown in the pager rather than on the view that opened the
        // menu.
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        setAsWallpaper();
                    }

                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent chooseIntent = createShareChooser(position);

                        if (chooseIntent != null) {
                            startActivity(chooseIntent);
                        }
                    }

                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Uses the chooser path when the SDK is GINGERBREAD or newer, or when WallpaperHelper asks for
     * it; otherwise it sets the wallpaper directly.
     */
    private void applyWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
            if (wallpaperEnabled) {
                String resource = getPhotoPath(position);

                if (resource != "") {
                    // Copies the asset into the public Pictures folder and returns its file URI;
                    // wallpaperEnabled is true here, so the file is named "wallpaper" plus the
                    // asset's extension.
                    Uri contentUri = getWallpaperUri(position, wallpaperEnabled);

                    File f = new File(contentUri.getPath());
                    String path = f.getAbsolutePath();
                    // Looks up a MediaStore row whose DATA column equals the copied file's
                    // absolute path, because the "set as" chooser is given a MediaStore content
                    // URI rather than a file URI.
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{path}, null);

                    Uri uri = null;
                    // An existing row gives a content URI built from its _ID; otherwise, on Q and
                    // later WallpaperHelper adds the file, and on older builds a row is inserted
                    // with the path; if the copy left no file, uri stays null and nothing opens.
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (f.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        uri = WallpaperHelper.addToMediaStore(this, f);
                    } else if (f.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (uri != null) {
                        Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        attachIntent.setDataAndType(uri, "image/*");
                        attachIntent.putExtra("mimeType", "image/*");
                        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent intent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // When no activity can handle the chooser, WallpaperHelper's
                            // alternative is shown if it has one; otherwise the asset is set
                            // directly.
                            if (WallpaperHelper.hasAlternative())
                                WallpaperHelper.showAlternative(this);
                            else {
                                try {
                                    beginSetWallpaper(position);
                                } catch (NullPointerException npe) {
                                    // The fallback failed; nothing more to do
                                }
                            }
                        }
                    }
                }
            }
        } else {
            beginSetWallpaper(position);
        }
    }

    /**
     * The flag is raised before setStream so that the ACTION_WALLPAPER_CHANGED broadcast this
     * change triggers finds it set and shows the success toast.
     */
    private void beginSetWallpaper(int position) {
        String resource = getPhotoPath(position);

        if (resource != "") {
            try {
                // Set flag so that we can report if the operation was a success
                wallpaperPending = true;

                // Open the asset stream for the resource
                InputStream wallpaperStream
                        = getResources().getAssets().open(resource);

                // Update the wallpaper
                WallpaperManager wpmgr = WallpaperManager.getInstance(this);
                try {
                    // The finally block closes the asset stream even when setStream throws, and
                    // the IOException is then handled below.
                    wpmgr.setStream(wallpaperStream);
                } finally {
                    wallpaperStream.close();
                }
            } catch (IOException e) {
                // Clear flag since this is no longer pending
                wallpaperPending = false;

                // Report error
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For "dir/sunset.png" with forWallpaper true, the last segment "sunset.png" gives prefix
     * "wallpaper" and extension ".png", so the file becomes "wallpaper.png", or "wallpaper1.png"
     * when that name is taken.
     */
    private Uri getWallpaperUri(int position, boolean forWallpaper) {
        // Ensure the resource
        String resource = getPhotoPath(position);

        // Check for empty path
        if (resource == "") {
            return null;
        }

        // Create the uri
        Uri uri = Uri.parse(resource);
        if (uri == null) {
            return null;
        }

        // Get the file name of the asset
        String filename = uri.getLastPathSegment();

        // Filename variables
        String prefix = filename;
        // Includes the dot, as in ".jpg"; a name without a dot takes ".jpg".
        String extension = (prefix == null || !prefix.contains(".")) ? ".jpg" : prefix.substring(prefix.lastIndexOf("."));

        // Set the path and filename according to purpose
        if (forWallpaper) {
            if ((prefix == null)
                    || (!prefix.contains("."))) {
                prefix = "wallpaper";
                extension = ".jpg";
            } else {
                extension = prefix.substring(prefix.lastIndexOf("."));
                prefix = "wallpaper";
            }
        } else {
            if ((prefix == null)
                    || ("".equals(prefix))) {
                prefix = "image";
                extension = ".jpg";
            }
        }

        // Locate the destination directory
        File destinationDir;
        // Both branches name the same folder, "Sample Wallpapers" under the public Pictures
        // directory; FROYO and later ask Environment for Pictures directly, while older builds
        // join the storage root with DIRECTORY_PICTURES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            destinationDir = new File(Environment.
                    getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Sample Wallpapers");
        } else {
            destinationDir = new File(Environment.getExternalStorageDirectory() +
                    File.separator + Environment.DIRECTORY_PICTURES + File.separator +
                    "Sample Wallpapers"
            );
        }
        if (!destinationDir.exists()) {
            // mkdirs also creates any missing parent folders, so the copy below has a directory to
            // write into.
            destinationDir.mkdirs();
        }
        String destination = destinationDir.getAbsolutePath();

        // Create the destination file
        if (destination != null) {
            // Get a unique filepath for the item
            destination = uniqueFilePath(destination, prefix, extension);
        }

        // Make sure the destination is an acceptable format
        Uri destinationFormatted;
        if (destination != null) {
            destinationFormatted = Uri.parse(destination);
        } else {
            destinationFormatted = null;
        }

        // Claim the destination
        File destinationFile = null;
        if (destinationFormatted != null) {
            destinationFile = new File(destinationFormatted.getPath());
        }

        // If an acceptable location is specified then copy the asset to this location
        if (destinationFile != null) {
            try {
                // openFd only works for assets stored uncompressed in the APK. Otherwise it
                // throws, and the copy and scan are skipped; a partial copy is removed.
                copyAssetToFile(getResources().getAssets().openFd(resource), destinationFile);

                // Request media scanner to scan the file
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        destinationFormatted);
                // The scan lets MediaStore index the new file; it runs after the broadcast is
                // delivered, so applyWallpaper's query may not see the row yet and can fall back
                // to its insert branches.
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                // The partial or empty file is removed, but the URI is still returned;
                // applyWallpaper then finds no file and opens nothing.
                destinationFile.delete();
            }
        }

        return destinationFormatted;
    }

    // Builds a file URI in the given directory whose name does not exist yet
    private static String uniqueFilePath(String origPath, String baseName, String extension) {
        // Create a new filename from prefix and suffix
        String fileName = baseName + extension;

        File newPath = new File(origPath, fileName);
        int cnt = 0;

        while (newPath.exists()) {
            ++cnt; // increase counter
            fileName = baseName + cnt + extension;
            newPath = new File(origPath, fileName);
        }

        return "file://" + origPath + File.separator + fileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor descriptor, File finalFile)
            throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            byte[] buff = new byte[8192]; // some large buffer
            inputStream = new BufferedInputStream(descriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(finalFile));

            for (int len; (len = inputStream.read(buff)) != -1; ) {
                outputStream.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so that getWallpaperUri can delete the incomplete file.
            throw e;
        } finally {
            // Both streams are closed here on success and on failure; a close failure is also
            // rethrown to the caller.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Stores the caption toggle under "CaptionState", the key that onCreate and
            // onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the toggle before the superclass restores state, with the same default of
            // true that onCreate uses.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If this receiver initiated it then notify the user
            if (wallpaperPending) {
                // Only changes begun by beginSetWallpaper raise the flag, so wallpaper changes
                // made elsewhere show no toast.
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                // Cleared so that the next change, unless this activity starts it, shows nothing.
                wallpaperPending = false;
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each pager position to its fragment through a weak reference, so this map does not
         * keep fragments alive after the state adapter lets them go.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // The page count is the length of the file-name array, which getPhotoPath indexes as
            // well.
            return getResources().getStringArray(R.array.Gallery151293_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res == null) {
                return null;
            }

            // The three arrays are parallel, so titles and captions need at least as many entries
            // as filenames, or indexing at position throws.
            String[] filenames = res.getStringArray(R.array.Gallery151293_photo_files);
            String[] titles = res.getStringArray(R.array.Gallery151293_photo_titles);
            String[] captions = res.getStringArray(R.array.Gallery151293_photo_captions);
            if ((filenames != null) && (titles != null) && (captions != null)) {
                // The current captionsShown is passed in, so a page built after a caption toggle
                // starts in the toggled state.
                return PhotoViewerFragment.newInstance("Gallery151293/gallery_797063_660523_151293" + "/" + filenames[position], titles[position], captions[position], captionsShown, imageLoader);
            } else {
                return null;
            }
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The entry stays in the map with a cleared reference, and the caption loop treats
            // that the same as a missing fragment.
            WeakReference<Fragment> reference = fragmentRefs.get(position);
            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment it already holds for this position; any older
            // reference is cleared and replaced by one pointing at the returned fragment.
            Object item = super.instantiateItem(container, position);

            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;

                // Remember the reference for later access
                WeakReference<Fragment> reference = this.fragmentRefs.get(position);
                if (reference != null) {
                    reference.clear();
                }

                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return item;
        }
    }
}
