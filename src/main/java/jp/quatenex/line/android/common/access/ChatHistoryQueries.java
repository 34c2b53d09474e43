/*
 * Static helpers for chat-history images. One queries a content provider directly; the other two
 * pass image lookups and cursor column reads to the ObsMediaService from ObsMediaFacade.
 */
package jp.quatenex.line.android.common.access;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

public final class ChatHistoryQueries
{
	public static final Cursor queryImages(ContentResolver contentResolver, String uriBase, String selection)
	{
		return contentResolver.query(Uri.parse(uriBase.concat("chat_history/images")), null, selection, null, null);
	}
	
	public static final Pair getImageInfo(String filePath, String sourceUrl, String obsHash)
	{
		ObsMediaService s = ObsMediaFacade.getService();
        return s.getImageInfo(ImageKind.MESSAGE_IMAGE, new String[] { filePath, sourceUrl, obsHash });
	}
	
	public static final String getServerId(Cursor cursor)
	{
		ObsMediaService s = ObsMediaFacade.getService();
		// The cast requires the service to return a String for MESSAGE_SERVER_ID.
		return (String)s.readColumn(MessageField.MESSAGE_SERVER_ID, cursor);
	}
}
