/*
 * Content provider that serves files bundled in the app's assets, addressed by the URI path
 * without its leading slash. query returns a one-row cursor describing the file, and reports the
 * size only when the asset opens as a descriptor. The open methods return an AssetFileDescriptor
 * or throw FileNotFoundException with a localized message. Every file is reported as image/jpeg,
 * and insert, update and delete change nothing.
 */
package com.mivorio.dev660523.app797063;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        // Cached here because query and the open methods all use it.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetPath = uri.getPath().substring(1);
        long length = 0;
        if (assetPath != null) {
            try {
                // openFd works only for uncompressed assets; for any other asset it throws,
                // leaving length at 0.
                AssetFileDescriptor afd = assetManager.openFd(assetPath);
                if (afd != null) {
                    length = afd.getLength();
                    try {
                        // Only the length is needed, so the descriptor is closed at once. A failed
                        // close does not affect the length already read.
                        afd.close();
                    } catch (IOException e) {
                        //--ignored;
                    }
                }
            } catch (IOException e) {
                // not found
            }
        }

        String[] columns;
        Object[] values;

        // A length of 0, from an empty or unopenable asset, leaves out the SIZE column instead of
        // reporting 0. The projection is not consulted, so the same columns come back whatever is
        // asked.
        if (length == 0) {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, "mime_type", "_data"};
            // Display name and _data both hold the last path segment, for example a.jpg.
            values = new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        } else {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "_data"};
            values = new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
        }
        MatrixCursor mc = new MatrixCursor(columns);
        mc.addRow(values);
        return mc;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        final String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        try {
            // The caller owns the returned descriptor and must close it. mode is not consulted.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
        final String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        try {
            // Same lookup as openAssetFile; the requested type and options are not consulted.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    private static String getErrorMessage(Uri uri) {
        // Uses the application context, since this helper is static; the URI fills the message's
        // format argument.
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
