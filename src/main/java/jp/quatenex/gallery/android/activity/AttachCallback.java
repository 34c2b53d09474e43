package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;

import unnamed.AlbumSource;
import unnamed.AppException;
import unnamed.StillImageFilter;
import unnamed.BitmapFiles;
import unnamed.BitmapHelper;
import unnamed.CallbackBase;
import unnamed.ExifUtils;
import unnamed.MediaSelection;
import unnamed.StringResources;

/**
 * Turns the chosen items into the uris handed back to the caller: a camera edit by its file, a
 * filtered image by a filtered JPEG, a rotated image by a copy with the new orientation, anything
 * else by its own uri.
 */
final class AttachCallback extends CallbackBase {
    final PhotoDetailActivity activity;
    final ArrayList<Uri> uris = new ArrayList<Uri>();

    AttachCallback(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isRetryable() {
        ArrayList items = new ArrayList();
        if (activity.detailMode == AlbumSource.ALBUM_END) {
            for (Object o : activity.mediaSet.getItems()) {
                if (((MediaItem) o).isChecked) {
                    items.add(o);
                }
            }
        } else {
            items.addAll(((MediaSet) activity.dataStore.get("selectedItems", MediaSet.class)).getItems());
        }
        for (Object o : items) {
            MediaItem item = (MediaItem) o;
            if (item.isEditedByCamera && item.editedUri != null) {
                uris.add(Uri.parse(item.editedUri));
            } else if (item.filter != StillImageFilter.ORIGINAL && item.filePath != null) {
                // As the gallery's share does: scaled for upload, turned, filtered, saved as JPEG.
                try {
                    Bitmap bitmap = BitmapFiles.scaleForUpload(BitmapHelper.decodeFile(new File(item.filePath)));
                    Bitmap filtered = BitmapFiles.applyFilter(BitmapFiles.rotateBitmap(bitmap, (int) item.rotation), item.filter);
                    uris.add(BitmapFiles.saveBitmapAsJpeg(activity.galleryConfig.savePath, filtered));
                } catch (AppException e) {
                    return false;
                }
            } else if (item.rotation != item.originalRotation && item.filePath != null) {
                String temp = BitmapFiles.makeTempPath(activity.galleryConfig.savePath, "");
                BitmapFiles.copyFile(item.filePath, temp);
                ExifUtils.setExifOrientation(temp, (int) item.rotation);
                uris.add(Uri.fromFile(new File(temp)));
            } else {
                uris.add(Uri.parse(item.contentUri));
            }
        }
        return uris.size() > 0;
    }

    @Override
    public final void onSuccess() {
        Intent data = new Intent();
        if (activity.galleryConfig.multiSelect) {
            data.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            data.setData(uris.get(0));
        }
        activity.hideLoadingDialog();
        activity.setResult(Activity.RESULT_OK, data);
        MediaSelection.clearSelection();
        activity.finish();
    }

    @Override
    public final void onCancel() {
        activity.hideLoadingDialog();
    }

    @Override
    public final void onError(Exception e, String message) {
        activity.hideLoadingDialog();
        Toast.makeText(activity, StringResources.exception_temporal_toast, Toast.LENGTH_SHORT).show();
    }
}
