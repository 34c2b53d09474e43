/*
 * One unit of database work run inside DbTaskBatcher's transaction; the list collects AfterTasks.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public interface DbTask
{
    public abstract void execute(SQLiteDatabase sqlitedatabase, List list);
}
