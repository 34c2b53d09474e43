/*
 * Deletes one ChatInfo through ChatDao inside the batch transaction. DbTasks.findMessage reads the
 * message field to find queued deletions by chat mid.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;

final class MessageDeleteTask implements DbTask
{
    private static final ChatDao helper = new ChatDao();

    final ChatInfo message;
    private final Date time;
    
    MessageDeleteTask(ChatInfo info, Date date)
    {
        message = info;
        time = date;
    }

    @Override
    public final void execute(SQLiteDatabase db, List events)
    {
        ChatDao.deleteChatInfo(db, message);
    }
}
