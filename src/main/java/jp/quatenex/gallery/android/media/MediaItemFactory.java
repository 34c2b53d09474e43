package jp.quatenex.gallery.android.media;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import jp.quatenex.gallery.android.GalleryManager;

public final class MediaItemFactory {

    /**
     * type 0 is an image, anything else a video; token is the item's content uri.
     */
    public static MediaItem create(int type, String token) {
        MediaItem item = new MediaItem();
        item.contentUri = token;
        item.uri = token;
        Uri uri = Uri.parse(token);
        String column = type == 0 ? MediaStore.Images.Media.DATA : MediaStore.Video.Media.DATA;
        Cursor cursor = GalleryManager.getAppContext().getContentResolver().query(uri, new String[] {column}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    item.filePath = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return item;
    }
}
