package jp.quatenex.line.android.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AppAccessAdapter;

/**
 * Lets other processes of the app ask the main process for a server host ("host") or a display
 * name ("name") through ContentResolver.call.
 */
public final class LineContentProvider extends ContentProvider
{
    private static Uri uri(Context context)
    {
        return Uri.parse("content://" + context.getPackageName() + ".cp");
    }

    public static Object queryServerHost(Context context, int serverType)
    {
        return context.getContentResolver().call(uri(context), "host", String.valueOf(serverType), null);
    }

    public static Object queryDisplayName(Context context, String identifier)
    {
        return context.getContentResolver().call(uri(context), "name", identifier, null);
    }

    @Override
    public final Bundle call(String method, String arg, Bundle extras)
    {
        if ("host".equals(method))
        {
            return AppAccessAdapter.toHostBundle(arg);
        }
        if ("name".equals(method))
        {
            return AppAccessAdapter.toNameBundle(arg);
        }
        return null;
    }

    @Override
    public final boolean onCreate()
    {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return null;
    }

    @Override
    public final String getType(Uri uri)
    {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
