package jp.quatenex.line.android.activity.imageviewer;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.line.android.R;

import unnamed.ImageFileManager;
import unnamed.StreamCopier;

/**
 * Copies the shown image into the device's pictures and adds it to the media store.
 */
final class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
    final ImageViewerActivity activity;

    SaveImageTask(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (activity.imagePath == null) {
            return Boolean.FALSE;
        }
        try {
            File file = ImageFileManager.getLineAtImageFile(null);
            InputStream in = new FileInputStream(activity.imagePath);
            OutputStream out = new FileOutputStream(file);
            try {
                StreamCopier.copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            ContentValues values = new ContentValues(5);
            values.put("_display_name", file.getName());
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            values.put("mime_type", "image/jpeg");
            values.put("_data", file.getPath());
            values.put("_size", Long.valueOf(file.length()));
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return Boolean.TRUE;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        Toast.makeText(activity, saved.booleanValue() ? R.string.gallery_image_saved : R.string.gallery_failed_to_save, Toast.LENGTH_SHORT).show();
    }
}
