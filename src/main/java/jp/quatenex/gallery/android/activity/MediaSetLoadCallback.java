package jp.quatenex.gallery.android.activity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

import jp.quatenex.gallery.android.media.MediaBuckets;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;

import unnamed.AlbumSource;
import unnamed.CallbackBase;
import unnamed.EditedItemStore;
import unnamed.MediaType;

/**
 * Loads the items the photo detail screen pages through: the launch uri alone, the selection, the
 * album items given at launch, or every image of a media store bucket. Stored edits are applied.
 */
final class MediaSetLoadCallback extends CallbackBase {
    final PhotoDetailActivity activity;
    final MediaType mediaType;
    final long bucketId;
    final boolean reload;
    MediaSet loaded = new MediaSet();

    MediaSetLoadCallback(PhotoDetailActivity activity, MediaType mediaType, long bucketId, boolean reload) {
        this.activity = activity;
        this.mediaType = mediaType;
        this.bucketId = bucketId;
        this.reload = reload;
    }

    @Override
    public final boolean isRetryable() {
        AlbumSource mode = activity.detailMode;
        if (mode == AlbumSource.EXTERNAL_GALLERY || mode == AlbumSource.CROP || mode == AlbumSource.ALBUM_CAMERA_END) {
            if (activity.contentUri != null) {
                loaded.add(createItem(activity.contentUri));
            }
        } else if (mode == AlbumSource.WRITE_POST || mode == AlbumSource.SELECTED) {
            loaded.addAll(((MediaSet) activity.dataStore.get("selectedItems", MediaSet.class)).getItems());
        } else if (mode == AlbumSource.ALBUM_END) {
            loaded.addAll(activity.mediaSet.getItems());
        } else {
            queryBucket();
        }
        for (Object o : loaded.getItems()) {
            applyEdit((MediaItem) o);
        }
        return loaded.size() > 0;
    }

    private MediaItem createItem(String uri) {
        MediaItem item = new MediaItem();
        item.contentUri = uri;
        item.uri = uri;
        item.id = uri.hashCode();
        if (PhotoDetailActivity.isFileUri(uri)) {
            item.filePath = Uri.parse(uri).getPath();
        } else {
            Cursor cursor = activity.getContentResolver().query(Uri.parse(uri), new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        item.filePath = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return item;
    }

    private void queryBucket() {
        Uri base = mediaType == MediaType.VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = null;
        String[] args = null;
        if (bucketId != MediaBuckets.DEFAULT_BUCKET_ID) {
            selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
            args = new String[] {Long.toString(bucketId)};
        }
        Cursor cursor = activity.getContentResolver().query(base, new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA},
                selection, args, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                MediaItem item = new MediaItem();
                item.id = cursor.getLong(0);
                item.filePath = cursor.getString(1);
                item.contentUri = ContentUris.withAppendedId(base, item.id).toString();
                item.uri = item.contentUri;
                loaded.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    private static void applyEdit(MediaItem item) {
        MediaItem edit = EditedItemStore.find(item.id);
        if (edit != null && edit != item) {
            item.rotation = edit.rotation;
            item.originalRotation = edit.originalRotation;
            item.filter = edit.filter;
            item.isModified = edit.isModified;
            item.isEditedByCamera = edit.isEditedByCamera;
            item.editedUri = edit.editedUri;
        }
    }

    @Override
    public final void onSuccess() {
        activity.mediaSet = loaded;
        activity.applyMediaSet();
        activity.setupInfoBar();
        activity.hideLoadingDialog();
    }

    @Override
    public final void onCancel() {
        activity.hideLoadingDialog();
        if (activity.mediaSet.size() == 0) {
            activity.finish();
        }
    }

    @Override
    public final void onError(Exception e, String message) {
        super.onError(e, message);
        onCancel();
    }
}
