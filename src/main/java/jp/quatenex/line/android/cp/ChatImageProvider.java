package jp.quatenex.line.android.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import unnamed.ContentType;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ObsMessageTable;

/**
 * The image messages of a chat that are on the server (the gallery's chat photo screens find and
 * load them by server id): the gallery queries "<uri base>chat_history/images" with the chat id as
 * the selection; rows are the chat history's, oldest first.
 */
public final class ChatImageProvider extends ContentProvider
{
    public static String getUriBase(Context context)
    {
        return "content://" + context.getPackageName() + ".chatimages/";
    }

    @Override
    public final boolean onCreate()
    {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return DatabaseManager.getDatabase(DbType.MAIN).query(ObsMessageTable.TABLE.name, projection,
                ObsMessageTable.CHAT_ID.name + "=? AND " + ObsMessageTable.ATTACHMENT_TYPE.name + "=? AND " + ObsMessageTable.SERVER_ID.name + " IS NOT NULL",
                new String[] { selection, String.valueOf(ContentType.IMAGE.getValue()) }, null, null,
                ObsMessageTable.SENT_TIME.name + "," + ObsMessageTable.ID.name);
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
