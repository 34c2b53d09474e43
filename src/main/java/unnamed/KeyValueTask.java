/*
 * Passes its two strings and true to MessageQueries.markMessagesReadInDb on the batch
 * transaction's database, so the change commits or rolls back with that batch.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class KeyValueTask implements DbTask {

    private static final MessageQueries helper = new MessageQueries();
    private final String key;
    private final String value;

    KeyValueTask(String s, String s1)
    {
        key = s;
        value = s1;
    }

    @Override
    public final void execute(SQLiteDatabase db, List events)
    {
        MessageQueries.markMessagesReadInDb(db, key, value, true);
    }
}
