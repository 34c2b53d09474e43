/*
 * Applies a sticker state change for one message only if the cache's revision for the sticker
 * still equals the value captured at construction. It then refreshes the cached sticker info and
 * inserts a record into the main database, falling back to an update by message id when the insert
 * throws SQLException. Other failures are logged and swallowed.
 */
package unnamed;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

final class StickerDbUpdateTask implements Runnable {

    final StickerCache cache;

    private final long expectedValue;

    private final long stickerId;

    private final long messageId;

    private final int type;

    private final int status;

    StickerDbUpdateTask(StickerCache cache, long stickerId, long expectedValue, long messageId, int type, int status) {
        this.cache = cache;
        this.stickerId = stickerId;
        this.expectedValue = expectedValue;
        this.messageId = messageId;
        this.type = type;
        this.status = status;
    }

    @Override
    public final void run() {
        try {
            // -1 is the fallback when no revision is cached, so an expectedValue of -1 matches an
            // uncached sticker; on any mismatch nothing is written.
            if (this.cache.getRevision(this.stickerId, -1L) == this.expectedValue) {
                this.cache.buildStickerInfo(this.cache.stickerInfoCache, this.messageId, this.stickerId, this.type, this.status);
                try {
                    RecordDao.insertRecord(DatabaseManager.getWritableDatabase(DbType.MAIN), this.messageId, this.stickerId, -1, this.type, this.status);
                    return;
                } catch (SQLException e) {
                    RecordDao.updateRecord(DatabaseManager.getWritableDatabase(DbType.MAIN), Long.valueOf(this.messageId), false, null, false, null, Integer.valueOf(this.type), Integer.valueOf(this.status));
                    return;
                }
            }
        } catch (Exception e2) {
            Log.e("StickerDbUpdateTask", "Failed to write sticker record for message " + this.messageId, e2);
        }
    }
}
