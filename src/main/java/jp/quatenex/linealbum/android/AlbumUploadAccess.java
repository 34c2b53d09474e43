package jp.quatenex.linealbum.android;

import android.content.Intent;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.AlbumAccess;

/**
 * The album entry the gallery's album button opens: the screen that sends the selected photos.
 */
public final class AlbumUploadAccess implements AlbumAccess {
    @Override
    public Intent createIntent() {
        return new Intent(ApplicationHolder.getApplication(), AlbumUploadActivity.class);
    }
}
