package jp.quatenex.line.android.common.access;

import android.content.Intent;

/**
 * Entry to the album screen, registered as a bean by the app.
 */
public interface AlbumAccess {
    Intent createIntent();
}
