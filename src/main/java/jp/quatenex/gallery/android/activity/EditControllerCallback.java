package jp.quatenex.gallery.android.activity;

import unnamed.EditControllerListener;

final class EditControllerCallback implements EditControllerListener {
    final PhotoDetailActivity activity;

    EditControllerCallback(PhotoDetailActivity activity) {
        this.activity = activity;
    }
}
