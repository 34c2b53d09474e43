/*
 * Runnable started by UploadStatusCache.requestStatus when no fresh cached entry exists for a
 * chat. It reads up to 20 of the chat's messages and takes the first decisive message state as the
 * chat's pending flag. It stores that flag in the cache and then notifies every callback queued
 * for the chat.
 */
package unnamed;

import jp.quatenex.line.android.model.MessageType;

import android.database.Cursor;

import java.util.Iterator;

final class StatusLoader implements Runnable {
    final UploadStatusCache cache;
    private final String chatId;

    StatusLoader(UploadStatusCache cache2, String chatId2) {
        cache = cache2;
        chatId = chatId2;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        boolean pending = false;

        try {
            // Among these messages, the first one of type MESSAGE with a decisive state sets the
            // result. FAILED or UPLOAD_ERROR gives true, and COMPLETE_UPLOAD, RECEIVED or SENT
            // gives false. Other states are skipped, and if no row matches, the result stays
            // false.
            cursor = UploadStatusCache.statusDao.queryChatMessagesLimit(chatId, 20);
            if (cursor.moveToFirst()) {
                do {
                    MessageType messageContentType = MessageType.fromValue(Integer.valueOf(ObsMessageTable.contentType.getInt(cursor, -1)));
                    ChatMessageState messageState = ChatMessageState.fromValue(Integer.valueOf(ObsMessageTable.status.getInt(cursor, -1)));
                    if (messageContentType == MessageType.MESSAGE && messageState != null) {
                        boolean breakLoop;
                        switch (messageState) {
                            case FAILED:
                            case UPLOAD_ERROR:
                                breakLoop = true;
                                pending = true;
                                break;
                            case COMPLETE_UPLOAD:
                            case RECEIVED:
                            case SENT:
                                breakLoop = true;
                                pending = false;
                                break;
                            default:
                                breakLoop = false;
                                break;
                        }
                        if (breakLoop) {
                            break;
                        }
                    }
                } while (cursor.moveToNext());
            }
            // The cache is written only when the query succeeded. If it throws, the finally block
            // still notifies the waiting callbacks with false.
            cache.statusCache.put(chatId, new UploadStatusEntry(pending));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable throwable) {
                    
                    Iterator i = cache.pendingCallbacks.removeValues(chatId).iterator();
                    while (i.hasNext()) {
                        StatusCallback callback = (StatusCallback) i.next();

                        UploadStatusCache.notifyCallback(chatId, pending, callback);
                    }
                    throw throwable;
                }
            }

            // removeValues drains the queued callbacks, so each is notified once. After the cache
            // entry exists, new requests are answered from the cache instead of waiting.
            Iterator i = cache.pendingCallbacks.removeValues(chatId).iterator();
            while (i.hasNext()) {
                StatusCallback callback = (StatusCallback) i.next();

                UploadStatusCache.notifyCallback(chatId, pending, callback);
            }
        }
    }
}
