/*
 * Syncs one RemoteContact through SynchronizationUtil using the batch's database, so the change
 * commits with the batch.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class UpdateTask
    implements DbTask
{
    private final RemoteContact data;

    UpdateTask(RemoteContact m)
    {
        data = m;
    }

    @Override
    public final void execute(SQLiteDatabase db, List tasks)
    {
        SynchronizationUtil.syncContact(data, db);
    }
}
