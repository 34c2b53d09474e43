/*
 * Read-only content provider that serves bundled asset files. openAssetFile takes the last path
 * segment of the requested URI, swaps its extension for .jpg and opens that name under
 * www/plugins/ in the app's assets. Every other provider operation throws
 * UnsupportedOperationException.
 */
package jp.quatenex.line.android.activity.channel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.IOException;

public class LocalJSProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        // Example: a URI ending in scripts/app.js gives app, then opens www/plugins/app.jpg. Only
        // the last extension is removed, so a.b.js becomes a.b.jpg. A segment with no dot makes
        // lastIndexOf return -1, and substring then throws.
        final String path = uri.getLastPathSegment();
        final String fileName = path.substring(0, path.lastIndexOf('.'));

        AssetFileDescriptor fd = null;
        // A missing asset is printed and null is returned instead of an exception.
        try {
            fd = getContext().getAssets().openFd("www/plugins/" + fileName + ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fd;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }
            
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }
}
