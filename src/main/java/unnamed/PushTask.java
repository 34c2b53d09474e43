/*
 * Saves a push message and its recipient through PushHistoryManager when the batch runs. It uses
 * neither the passed database nor the events list.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import jp.quatenex.line.android.service.push.PushMessage;

final class PushTask
    implements DbTask {

    private final PushMessage message;
    private final String recipient;

    PushTask(PushMessage m, String r)
    {
        message = m;
        recipient = r;
    }

    @Override
    public final void execute(SQLiteDatabase db, List events)
    {
        PushHistoryManager.getInstance();
        PushHistoryManager.saveMessage(message, recipient);
    }
}
