/*
 * Runs one raw SQL statement with bind arguments inside the batch transaction, then marks the chat
 * table as updated, whichever table the statement touched.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class SqlTask
    implements DbTask {

    private final String sql;
    private final String[] args;
    private final boolean notifyChange;

    SqlTask(String s, String args[])
    {
        sql = s;
        this.args = args;
        notifyChange = true;
    }

    @Override
    public final void execute(SQLiteDatabase db, List events)
    {
        db.execSQL(sql, args);
        if (notifyChange)
            TableUpdateTimes.getInstance().markUpdated("chat");
    }
}
