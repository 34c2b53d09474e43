/*
 * Runnable that ChatHistoryLoadCallback.onThumbnailReady posts to the activity handler. It stores
 * the thumbnail in the preview cache, keyed by row id, on the handler's thread.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.graphics.Bitmap;

final class BitmapReadyTask implements Runnable {
    final ChatHistoryLoadCallback parent;
    final long rowId;
    final Bitmap bitmap;

    BitmapReadyTask(ChatHistoryLoadCallback parent2, long rowId2, Bitmap bitmap2) {
        this.parent = parent2;
        this.rowId = rowId2;
        this.bitmap = bitmap2;
    }

    @Override
    public final void run() {
        this.parent.activity.contentPreviewCache.putThumbnail(this.rowId, this.bitmap);
    }
}
