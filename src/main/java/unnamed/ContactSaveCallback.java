/*
 * Stores a fetched channel event: a non-null result is saved and its chat room upserted in the
 * writable main database, while null results and failures are ignored.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class ContactSaveCallback implements TalkServiceCallback {
    @Override
    public final void onSuccess(Object result) {
        ChannelEvent event = (ChannelEvent) result;
        if (event != null) {
            SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
            ChatNotifier.saveChannelEvent(db, event);
            ChatRoomDao.upsertChatRoom(db, event);
        }
    }

    public ContactSaveCallback() {
    }

    @Override
    public final void onFailure(Throwable error) {
    }
}
