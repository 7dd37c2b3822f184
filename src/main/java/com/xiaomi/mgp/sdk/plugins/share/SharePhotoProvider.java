/*
 * Serves files from the belvanix_share folder in the app cache by file name and opens them
 * read-only. SystemShare writes the photo into that folder and builds its URI with uriFor. query
 * and insert return null, delete and update return 0, and every URI reports image/png.
 */
package com.xiaomi.mgp.sdk.plugins.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the app chosen on the share screen read the photo SystemShare saved
 * (content://{package}.belvanix.share/{file}), read only, with the permission granted by the intent.
 */
public class SharePhotoProvider extends ContentProvider {

    static final String DIR = "belvanix_share";

    static Uri uriFor(android.content.Context context, File file) {
        return Uri.parse("content://" + context.getPackageName() + ".belvanix.share/" + file.getName());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the last path segment is used to find the file inside DIR.
        File file = new File(new File(getContext().getCacheDir(), DIR), uri.getLastPathSegment());
        // A missing file makes open throw FileNotFoundException back to the reader.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every file is reported as PNG, the format that SystemShare writes.
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
