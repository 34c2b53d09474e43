/*
 * Callback for the partner fetch started by ChatHistoryLoaderFactory. On success it stores the
 * room built from the ChannelEvent in the current loader, but only while that loader's member
 * still has this id as its name. It then writes the event to the main database through
 * ChatNotifier and ChatRoomDao. Failures are ignored.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.database.sqlite.SQLiteDatabase;

import unnamed.ChannelEvent;
import unnamed.ChatNotifier;
import unnamed.ChatRoom;
import unnamed.ChatRoomDao;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.TalkServiceCallback;

final class ChatUpdateCallback implements TalkServiceCallback
{
    final String chatId;
    
    ChatUpdateCallback(final String chatId) {
        this.chatId = chatId;
    }
    
    @Override
    public final void onFailure(final Throwable t) {
    }
    
    @Override
    public final void onSuccess(final Object o) {
        final ChannelEvent channelEvent = (ChannelEvent)o;
        final ChatHistoryLoader current = ChatHistoryManager.getCurrent();
        if (current != null && (current.member != null && this.chatId.equals(current.member.getName()))) {
            // The member check is repeated under the loader's lock because the member may change
            // between the first check and taking the lock.
            synchronized (current) {
                if (current.member != null && this.chatId.equals(current.member.getName())) {
                    current.chatRoom = ChatRoom.fromEvent(channelEvent);
                    current.chatRoomLoaded = true;
                }
            }
        }
        final SQLiteDatabase database = DatabaseManager.getWritableDatabase(DbType.MAIN);
        ChatNotifier.updateFromEvent(database, channelEvent);
        ChatRoomDao.upsertChatRoom(database, channelEvent);
    }
}
