/*
 * Queued by DbTasks.enqueueChatDelete. When it runs, it passes its chat id and true to
 * ChatDao.markChatReadInDb on the batch transaction's database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class ChatDeleteTask implements DbTask {

    private static final ChatDao helper = new ChatDao();
    private final String chatId;

    ChatDeleteTask(String s)
    {
        chatId = s;
    }

    @Override
    public final void execute(SQLiteDatabase db, List events)
    {
        ChatDao.markChatReadInDb(db, chatId, true);
    }
}
