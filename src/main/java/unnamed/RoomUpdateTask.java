/*
 * Saves one MessageRecord within the batch transaction and, for image or video content, queues a
 * thumbnail move to run after commit. DbTasks finds this task by chat id and can change its counts
 * before it runs.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class RoomUpdateTask
    implements DbTask {

    private static final MessageQueries helper = new MessageQueries();
    final MessageRecord chat;

    RoomUpdateTask(MessageRecord record)
    {
        chat = record;
    }

    public final String getChatId()
    {
        return chat.getChatId();
    }

    public final void updateCounts(int readCount, int unreadCount)
    {
        chat.setReadCount(Integer.valueOf(readCount));
        chat.setUnreadCount(Integer.valueOf(unreadCount));
    }

    @Override
    public final void execute(SQLiteDatabase db, List events)
    {
        // A null content type code counts as NONE, so no thumbnail move is queued.
        ContentType contentType = ContentType.NONE;
        if (chat.getContentTypeCode() != null)
            contentType = ContentType.fromValue(chat.getContentTypeCode().intValue());
        long _id = MessageQueries.saveMessage(db, chat);
        // Added to the shared events list; if this task is rolled back, DbTaskBatcher removes it
        // again.
        if (contentType == ContentType.IMAGE || contentType == ContentType.VIDEO)
            events.add(new ThumbnailMoveTask(chat.getChatId(), _id, chat.getMessageKey()));
        PushTimeTracker.getInstance().recordPushElapsed(chat.getChatId());
    }
}
