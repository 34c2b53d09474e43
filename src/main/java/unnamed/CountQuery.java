package unnamed;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * Counts the rows of a table that match a selection.
 */
public final class CountQuery {
    private final Table table;
    private final SQLiteDatabase db;
    private String selection;
    private String[] selectionArgs;

    CountQuery(Table table, SQLiteDatabase db) {
        this.table = table;
        this.db = db;
    }

    public final CountQuery where(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    public final long query() {
        return DatabaseUtils.queryNumEntries(db, table.name, selection, selectionArgs);
    }
}
