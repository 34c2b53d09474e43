/*
 * Looks up a sticker's row in the main database on a background thread and asks the refresh
 * service to refresh when no row exists. The cursor is closed in a finally block before the
 * refresh call, and any exception is logged instead of propagating.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

final class StickerLoadTask implements Runnable {

    private final long stickerId;

    private final long chatId;

    private final long timestamp;

    StickerLoadTask(long stickerId, long messageId, long timestamp) {
        this.stickerId = stickerId;
        this.chatId = messageId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        boolean stickerRequested = false;
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
            try {
                cursor = ContentDao.queryByKey(db, this.stickerId);
                // moveToFirst returns false for an empty result, which is the only case that
                // triggers the refresh below.
                stickerRequested = cursor.moveToFirst();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (!stickerRequested) {
                RefreshService.getInstance();
                RefreshService.getInstance().refresh();
            }
        } catch (Exception e) {
            Log.e("StickerLoadTask", "Sticker load failed for " + this.stickerId, e);
        }
    }
}
