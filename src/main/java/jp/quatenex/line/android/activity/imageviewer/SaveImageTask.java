package jp.quatenex.line.android.activity.imageviewer;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import jp.quatenex.line.android.R;

import unnamed.ImageFileManager;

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
            ImageFileManager.insertImageToGallery(activity, new File(activity.imagePath), null);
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
