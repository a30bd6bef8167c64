/*
 * Shows the gallery's bundled photo assets as a thumbnail grid and lets the user open a photo, set
 * it as wallpaper or share it. onCreate sizes the thumbnails from the display width and attaches a
 * GalleryAdapter, whose ThumbnailHolder sends taps to openContent and builds long-press menus
 * whose item id is the adapter position. onContextItemSelected dispatches on the menu group: share
 * builds a content URI, while wallpaper goes through a storage-permission check to setAsWallpaper.
 * setAsWallpaper copies the asset into the public Pictures folder, then offers a "set as" chooser
 * or falls back to WallpaperManager. The wallpaperPending flag is shared with WallpaperReceiver,
 * which is registered in onCreate and unregistered in onDestroy.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery151293 extends MivorioActivity implements PhotoClickListener {

    // Values specific to this activity instance are defined here
	int sourceId = -1;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;  
	GalleryAdapter adapter;
	private int lastIndex = -1;
	/**
	 * Set true just before WallpaperManager.setStream and cleared on IOException or by
	 * WallpaperReceiver, so the success toast only follows a change started by the setStream paths
	 * here.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Static so ThumbnailHolder, a static nested class, can read it when deciding which
	 * context-menu entries to add.
	 */
	private static boolean canShare = true;
	/**
	 * Evaluated once when the class loads; it gates the wallpaper menu entry, the menu handler and
	 * setAsWallpaper itself.
	 */
	private static boolean canSetWallpaper = !DeviceCapabilities.isRestricted();
	private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Both are computed in onCreate; thumbnailSize becomes the adapter's column width, so each
	 * square cell is this many pixels wide.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with columnCount columns plus spacing decoration; 0 and any other value
	 * give a single-column list.
	 */
	private int layoutType = 1;
	/**
	 * Adapter position saved when the wallpaper entry is picked, so onRequestPermissionsResult can
	 * resume with the same photo after the asynchronous permission prompt.
	 */
	private int pendingItemId;


	@Override
	protected final boolean isAdEnabled()
	{
		// Check if Ad is enabled for this activity
		 return adHelper.shouldShowAd(this, "none");
		
	}

	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes); 
	}

	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery151293_activity_title);
    }

    @Override
    protected final void setupLayout() {
       	setContentView(R.layout.photo_index_main);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before any wallpaper can be set from this screen; the matching
		// unregisterReceiver in onDestroy must stay, or the receiver would outlive the activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (this.sourceId == -1)
		{
			this.sourceId = OptionsMenuHandler.resolveId(this);
		}

		initActivity();

		this.recyclerView = this.findViewById(R.id.recycler);
		if (this.recyclerView != null)         
		{
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            int width = display.getWidth();  // deprecated but using older API for now
            int height = display.getHeight();  // deprecated but using older API for now
            // Starts from a third of the shorter dimension, so portrait and landscape both get at
            // least three columns.
            this.thumbnailSize = Math.min(width / 3, height / 3);

            // Rounds the column count up. Example: width 1000, height 1600 gives size min(333,
            // 533) = 333; 1000/333 is 3 in integer math but 3.003 as a double, so columns become
            // 4.
            this.columnCount = width / this.thumbnailSize;
            if (this.columnCount < (double)width / this.thumbnailSize) { this.columnCount++; }
            // Recomputes the cell size so the columns fill the width; in the example above 1000/4
            // gives 250-pixel thumbnails.
            this.thumbnailSize = width / this.columnCount;

			this.recyclerView.setHasFixedSize(true);
			switch (this.layoutType) {
				case 0:
					this.layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					this.layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					this.layoutManager = new LinearLayoutManager(this);
					break;
			}
			this.recyclerView.setLayoutManager(this.layoutManager);
			this.adapter = new GalleryAdapter(this, this.thumbnailSize, this);
			if (this.layoutType == 1) {
				// Spacing is only added for the grid layout, matching the layoutType choice above.
				this.recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4.0f));
			}
            this.recyclerView.setAdapter(this.adapter);
        }

		// Enable content ad, if required, for this activity
		AdBanner.load(this, this.findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
	}

	@Override
	public void onDestroy()
    {
        super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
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
		super.onPause();  // Always call the superclass method first
	}

	@Override
	protected void onResume() {
		super.onResume();  // Always call the superclass method first
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public final void refreshAds()
	{
	    super.refreshAds();

		// Enable content ad, if required, for this activity
		AdBanner.load(this, this.findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
	}

	@Override
	protected final boolean isAdsDisabled()
	{
		// Ads are never blocked for this activity
	    return false;
	}

	/**
	 * Set to 2 before asking for storage permission; onRequestPermissionsResult only resumes the
	 * wallpaper action for code 2.
	 */
	int permissionRequestCode;

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean result = true;
		// The item id carries the adapter position given in onCreateContextMenu.
		// RecyclerView.NO_POSITION is passed to the superclass.
		int index = item.getItemId();

		// NO_POSITION arrives when the holder had no adapter position while its menu was built;
		// those items go to the superclass.
		if (index != RecyclerView.NO_POSITION)
		{
			// Group ids match those added in ThumbnailHolder.onCreateContextMenu: 1 for wallpaper,
			// 3 for share. Group 2 is consumed without action.
			switch (item.getGroupId()) {
				case 1: // Wallpaper
					if (canSetWallpaper) {
						// Here, we will check if the storage permission is granted.
						// If not, we can ask for permission
						// from the user
						permissionRequestCode = 2;
						// Stored before the permission check so the immediate call and the
						// deferred permission callback both use the same index.
						this.pendingItemId = index;
						// Storage permission is needed because buildPhotoUri writes a copy of the
						// asset into the public Pictures directory.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {
							// Permission is not granted
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// When a rationale is due, the request is only made if the user
								// confirms; Cancel drops the wallpaper action and pendingItemId
								// stays unused.
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												// Ask for the permission
												ActivityCompat.requestPermissions(
														Gallery151293.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;

											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};
								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								AlertDialog alert = builder.setMessage(message)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create();
								alert.show();
							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions
										(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
							}
						} else {
							// Permission has already been granted
							setAsWallpaper(this.pendingItemId);
						}
					}
					break;

				case 2:
					break;

				case 3: // Share
					if (canShare) {
						Intent intent = null;
						if (canShare) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							// Shares the asset in place through a content URI made of the provider
							// authority and the asset-relative path; nothing is copied to storage.
							String photoPath = getPhotoPath(index);
							if (photoPath != "") {
								shareIntent.putExtra(Intent.EXTRA_STREAM,
										Uri.parse("content://com.mivorio.dev660523.app797063.provider.FileAssetProvider/" + photoPath));
								intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
						}
						// intent stays null when the photo has no file entry, so nothing starts
						// yet the item still counts as handled.
						if (intent != null)
							this.startActivity(intent);
					}
					break;

				default:
					return super.onContextItemSelected(item);
			}
		}
		else
		{
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Only a granted first result resumes the wallpaper action; denial or a cancelled
			// prompt with empty arrays drops it silently.
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission was granted! We can go ahead and do what we were doing when the user hit the wallpaper option
					// which is set as wallpaper.. use the pending index we stored.
					setAsWallpaper(this.pendingItemId);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Reads the photo_files array, a different array from the adapter's photo_index_files, so a
	 * grid position must refer to the same photo in both. An index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int index)
	{
		String photoPath = "";
		String[] photoPaths = getResources().getStringArray(R.array.Gallery151293_photo_files);

		String photoPathItem = photoPaths[index];
		if (!"".equals(photoPathItem))
		{
			photoPath = "Gallery151293/gallery_797063_660523_151293/" + photoPathItem;
		}

		return photoPath;
	}

	/**
	 * Takes one of three routes: direct WallpaperManager.setStream on very old builds without a
	 * chooser, otherwise a "set as" chooser for a MediaStore URI, and setStream again if no
	 * activity can handle that chooser.
	 */
	private void setAsWallpaper(int index)
	{
		if (canSetWallpaper)
		{
			// On Android 2.2 (API level 8) and below, set the wallpaper directly
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) &&
					!WallpaperHelper.useChooser())
			{
				String photoPath = getPhotoPath(index);

				if (photoPath != "") {
					try {
						// Flagged before setStream, so the ACTION_WALLPAPER_CHANGED broadcast that
						// follows finds it true and shows the success toast.
						this.wallpaperPending = true;
						InputStream is  = getResources().getAssets().open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
					} catch (IOException e) {

						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

				return;
			}

			if (canSetWallpaper)
			{
				String photoPath = getPhotoPath(index);

				if (photoPath != "") {

					// First save the photo to the Pictures folder
					Uri item = buildPhotoUri(index, canSetWallpaper);

					// Now send intent
					// Use MediaStore API to find out if this resource exists
					File f = new File(item.getPath());
					String absPath = f.getAbsolutePath();
					// Looks up an existing MediaStore row whose DATA column equals this path; a
					// hit is turned into a content URI built from the row id.
					Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA +"=? ", new String[] { absPath }, null );
					if(cursor != null && cursor.moveToFirst()){
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						item = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					}
					else if (f.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						// Reached when no row matched but the copy exists; the media scan
						// requested in buildPhotoUri runs in the background, so the row may simply
						// not exist yet.
						item = WallpaperHelper.addToMediaStore(this, f);
					}
					else if (f.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.MediaColumns.DATA, absPath);
						item = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					else
					{
						// No row and no file means the copy failed, so nothing is offered to the
						// user.
						item = null;
					}
					// Closed here, after every branch, because the cursor is read in the first
					// branch only.
					if (cursor != null) {
						cursor.close();
					}

					if (item != null)
					{
						// ACTION_ATTACH_DATA with an image type lets the user pick any app that
						// accepts the image, such as a wallpaper setter.
						Intent intent = new Intent (Intent.ACTION_ATTACH_DATA);

						intent.setDataAndType( item, "image/*" );

						intent.putExtra("mimeType", "image/*");

						// Grants the chosen app access to the content URI; without these flags it
						// could not open the image.
						intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );

						Intent chooser = Intent.createChooser( intent, getString(R.string.set_as_chooser_title));

						chooser.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

						try
						{
							this.startActivity(chooser);
						}
						catch (ActivityNotFoundException e)
						{
							// If the above fails, then try to use custom helper, or fall back to
							// old wallpaper method.
							if (WallpaperHelper.hasAlternative()) {
								// Used in preference to setStream when WallpaperHelper reports an
								// alternative screen.
								WallpaperHelper.showAlternative(this);
							}
							else {
								// Same direct setStream route as the old-build branch; a
								// NullPointerException here is swallowed, so the user sees no
								// message.
								try {
									if (photoPath != "") {
										try {
											this.wallpaperPending = true;
											InputStream is = getResources().getAssets().open(photoPath);
											try {
												WallpaperManager.getInstance(this).setStream(is);
											} finally {
												is.close();
											}
										} catch (IOException e3) {
											this.wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException e2) {
									// empty
								}
							}
						}
					}
				}
			}
		}
	}

	private Uri buildPhotoUri(int index, boolean setAsWallpaper)
	{
		// Build uri for the photo to open
		String photoPath = getPhotoPath(index);

		Uri item = null;

		if (photoPath != "") {
			// The asset path is parsed as a relative URI only to take its last segment, the file
			// name.
			Uri photoUri = Uri.parse(photoPath);

			if (photoUri != null) {
				String filename = photoUri.getLastPathSegment();

				// Make a new filename that doesn't exist; a name without a dot takes ".jpg"
				String extension = (filename == null || !filename.contains(".")) ? ".jpg" : filename.substring(filename.lastIndexOf("."));
				String file = filename;

				// An extensionless name takes ".jpg", so "sunset" would be saved as
				// "wallpaper.jpg".
				if (setAsWallpaper) {
					if(filename != null && filename.contains(".")){
						extension = filename.substring(filename.lastIndexOf("."));
						file = "wallpaper";
					}
					else
					{
						extension = ".jpg";
						file = "wallpaper";
					}
				} else {
					// Without a file name the copy falls back to "image.jpg".
					if (filename == null || "".equals(filename)) {
						extension = ".jpg";
						file = "image";
					}
				}

				// Pictures folder
				File localDir = null;
				// Newer builds ask the platform for the public Pictures directory; older ones
				// build the same location from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					localDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Coffee Wallpaper KZL");
				else
					localDir = new File(Environment.getExternalStorageDirectory() +
							File.separator + "Pictures" +
							File.separator + "Coffee Wallpaper KZL");

				if (!localDir.exists())
				{
					localDir.mkdirs();
				}

				String localDirPath = localDir.getAbsolutePath();
				String filePath = null;
				if(localDirPath != null){
					// uniqueFilePath picks a name no existing file uses, so earlier copies are
					// never overwritten.
					filePath = uniqueFilePath(localDirPath, file, extension);
				}
				if (filePath != null)
				{
					item = Uri.parse(filePath);
				}

				File f = null;
				if (item != null) {
					// getPath drops the scheme, giving a plain filesystem path for the copy.
					f = new File(item.getPath());
				}

				if (f != null) {
					try {
						// openFd only works for assets stored uncompressed. If it or the copy
						// throws, any partial file is removed: the URI is still returned but no file
						// exists at it, and setAsWallpaper then finds neither a row nor a file.
						copyAsset(getResources().getAssets().openFd(photoPath), f);

						// add file to media library
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, item));
					} catch (IOException e) {
						e.printStackTrace();
						// The partial file is removed, yet the URI is still returned;
						// setAsWallpaper then finds neither a row nor a file and does nothing.
						f.delete();
					}
				}
			}
		}

		return item;
	}

	private static String uniqueFilePath(String dir, String fname, String ext){
		File f = new File(dir, fname+ext);
		if(f.exists()){
			for(int i=1; f.exists(); i++){
				f = new File(dir, fname+i+ext);
			}
		}
		return "file://"+dir+File.separator+f.getName();
	}

	/**
	 * Streams the asset into dst in 8192-byte chunks; IO errors are printed and rethrown so
	 * buildPhotoUri can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor assetFd, File dst) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			// Transfer bytes from in to out
			byte[] buf = new byte[8192];
			int len;
			// read returns -1 at end of stream and may return fewer bytes than the buffer, hence
			// writing exactly len bytes.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if(in != null) in.close();
				// Closing the buffered output flushes its last chunk; without it the tail of the
				// image would be lost.
				if(out != null) out.close();
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Inner, non-static class so it can read and clear the activity's wallpaperPending; it fires
	 * for every wallpaper change but only toasts for one started here.
	 */
	private final class WallpaperReceiver  extends BroadcastReceiver
	{
		@Override
		public final void onReceive (Context context, Intent intent)
		{
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	// Adapter that shows the photo thumbnails in the grid
	public static final class GalleryAdapter extends RecyclerView.Adapter
	{
		private final LayoutInflater inflater;
		private CaptionLoader imageLoader = null;
		/**
		 * Thumbnails come from this array, while actions use photo_files in getPhotoPath; both
		 * must list photos in the same order.
		 */
		int photoArrayRes = R.array.Gallery151293_photo_index_files;
		Resources resources;
		String[] photoFiles;
		private PhotoClickListener clickListener;
		private int columnWidth;

		/**
		 * Wires a cell's tap to the click listener and its long press to a context menu whose item
		 * ids carry the adapter position.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			private PhotoClickListener clickListener;
			ImageView thumbnail = null;

			public ThumbnailHolder(View view, int columnWidth, PhotoClickListener clickListener) {
				super(view);
				this.clickListener = clickListener;
				view.setOnClickListener(this);
				// The context menu is only attached when at least one of wallpaper or share is
				// enabled, so a long press otherwise shows nothing.
				if (Gallery151293.canSetWallpaper ||
						Gallery151293.canShare) {
					view.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = view.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Makes every thumbnail a square of the column width computed in onCreate.
					ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, columnWidth);
					this.thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public void onClick(View v) {
				if (this.clickListener != null) {
					// The position may be NO_POSITION while the item is being laid out or removed;
					// it is passed on unchanged.
					int position = getAdapterPosition();
					this.clickListener.openContent(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// This position becomes the menu item id, which onContextItemSelected reads back
				// as the photo index.
				int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery151293.canSetWallpaper) {
					// Group 0x01 is wallpaper and 0x03 is share; onContextItemSelected's switch
					// depends on these exact values.
					menu.add(0x01, index, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery151293.canShare) {
					menu.add(0x03, index, 0, R.string.photo_context_menu_share);
				}
			};
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

			if (thumbnailHolder != null &&
					thumbnailHolder.thumbnail != null)
			{
				// Built from photo_index_files with the same folder prefix getPhotoPath uses.
				String photoPath = "Gallery151293/gallery_797063_660523_151293/" + this.photoFiles[position];

				// Load image
				ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, photoPath);
				// The tag ties the view to this path while a load may be outstanding; it is
				// cleared below when a drawable comes back at once.
				thumbnailHolder.thumbnail.setTag(photoPath);

				// A non-null result is shown immediately; on null the view keeps its current image
				// and the callback carries the view and path to the loader.
				BitmapDrawable bmp = this.imageLoader.load(photoPath, callback);

				if (bmp != null)
				{
					thumbnailHolder.thumbnail.setImageDrawable(bmp);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		public GalleryAdapter(Context context, int columnWidth, PhotoClickListener clickListener) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = CaptionLoader.getInstance(context);

			this.resources  = context.getResources();
			// The array is read once here, so getItemCount and binding both use this snapshot.
			photoFiles = resources.getStringArray(this.photoArrayRes);

			this.columnWidth = columnWidth;

			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			// One grid cell per entry in photo_index_files.
			return this.photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			// Each holder gets the shared column width and click listener; the cached inflater
			// field is not used here.
			return new ThumbnailHolder(v, this.columnWidth, this.clickListener);
		}
	}

	/**
	 * Looks up the detail activity by name and returns silently if it is absent. CLEAR_TOP reuses
	 * an existing instance in the task, and the tapped position travels as the "index_position"
	 * extra.
	 */
	@Override
	public final void openContent(int position) {

		Class<?> destinationClass = null;
		try {
			destinationClass = Class.forName("com.mivorio.dev660523.app797063.Gallery151293_Content");
		} catch (java.lang.ClassNotFoundException e) {
			return;
		}
		Intent intent = new Intent(Gallery151293.this, destinationClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("index_position", position);
		Navigator.navigate(Gallery151293.this, intent);
	}

}
