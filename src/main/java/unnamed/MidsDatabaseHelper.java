/*
 * SQLiteOpenHelper for a database holding only the mids table, built from the static tables array.
 * onCreate runs each table's create SQL. onUpgrade drops every listed table by name before
 * recreating them, so an upgrade discards stored rows.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MidsDatabaseHelper extends SQLiteOpenHelper
{
    private static final TableSpec[] tables;
    public volatile boolean initialized;

    static
    {
        TableSpec[] arrayOfTableSpec = new TableSpec[1];
        arrayOfTableSpec[0] = new MidsTable();
        tables = arrayOfTableSpec;
    }

    public MidsDatabaseHelper()
    {
        // A null name makes SQLiteOpenHelper open an in-memory database, so its contents last only
        // as long as that connection; the schema version is 1.
        super(AppSetup.getContext(), null, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
    {
        createTables(paramSQLiteDatabase);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
    {
        TableSpec[] arrayOfTableSpec = tables;
        int i = arrayOfTableSpec.length;
        for (int j = 0; j < i; j++)
            paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + arrayOfTableSpec[j].getTableName());
        createTables(paramSQLiteDatabase);
    }

    private static void createTables(SQLiteDatabase paramSQLiteDatabase)
    {
        TableSpec[] arrayOfTableSpec = tables;
        int i = arrayOfTableSpec.length;
        for (int j = 0; j < i; j++)
            paramSQLiteDatabase.execSQL(arrayOfTableSpec[j].getCreateSql());
    }
}
