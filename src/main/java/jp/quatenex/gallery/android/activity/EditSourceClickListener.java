package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

import java.util.List;

import jp.quatenex.gallery.android.media.MediaItem;

/**
 * Edit from the original (the first label) drops the camera edit first; edit from the current
 * image keeps it.
 */
final class EditSourceClickListener implements DialogInterface.OnClickListener {
    final PhotoDetailActivity activity;
    final List labels;
    final MediaItem item;

    EditSourceClickListener(PhotoDetailActivity activity, List labels, MediaItem item) {
        this.activity = activity;
        this.labels = labels;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            item.isEditedByCamera = false;
        }
        activity.startLineCameraEdit(item);
    }
}
