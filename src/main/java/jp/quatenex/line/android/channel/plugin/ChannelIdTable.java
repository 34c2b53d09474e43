/*
 * Maps each host string to an auto-incremented integer id kept in a two-column SQLite table. The
 * static block builds the column and schema definitions once, and the constructor passes the table
 * name and create SQL to DatabaseTable. findOrCreateId runs a select through the helper's writable
 * database; on a miss it runs an insert and then a second select.
 */
package jp.quatenex.line.android.channel.plugin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import unnamed.Column;
import unnamed.ColumnType;
import unnamed.DatabaseTable;
import unnamed.TableSchema;

final class ChannelIdTable extends DatabaseTable
{

    public static final Column COLUMN_ID;
    public static final Column COLUMN_HOST;
    public static final TableSchema TABLE_SCHEMA;
    private final LocalStorageDbHelper dbHelper;

    public ChannelIdTable(LocalStorageDbHelper localstoragedbhelper)
    {
        super(TABLE_SCHEMA.name, TABLE_SCHEMA.createSql());
        dbHelper = localstoragedbhelper;
    }

    // Returns the row id for the host, inserting the host first when it is not stored yet
    public final int findOrCreateId(String s)
    {
        // Stays -1 when neither select finds a row or when an exception is caught before an id is
        // read.
        int i = -1;
        String as[] = {
            s
        };
        SQLiteDatabase sqlitedatabase = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try
        {
            cursor = TABLE_SCHEMA.select(sqlitedatabase).columns(COLUMN_ID).columns(COLUMN_HOST).where(COLUMN_HOST.whereEquals(), as).query();
            if (cursor != null && cursor.moveToFirst())
            {
                COLUMN_HOST.getString(cursor);
                i = COLUMN_ID.getInt(cursor, -1);
            } else
            {
                // The first cursor is closed before it is replaced, because the finally block
                // closes only the last cursor assigned.
                if (cursor != null)
                {
                    cursor.close();
                }
                // The id column is autoincrement, so the insert supplies only the host and the
                // second select reads the id the database assigned.
                TABLE_SCHEMA.insert(sqlitedatabase).value(COLUMN_HOST, s).execute();
                cursor = TABLE_SCHEMA.select(sqlitedatabase).columns(COLUMN_ID).columns(COLUMN_HOST).where(COLUMN_HOST.whereEquals(), as).query();
                if (cursor != null && cursor.moveToFirst())
                {
                    i = COLUMN_ID.getInt(cursor, -1);
                }
            }
        }
        catch (Exception exception)
        {
            // Exceptions are printed and swallowed, so callers see only the returned value and
            // must handle -1.
            exception.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return i;
    }

    static 
    {
        COLUMN_ID = Column.define("id", ColumnType.INTEGER).primaryKey().autoIncrement().build();
        COLUMN_HOST = Column.define("host", ColumnType.TEXT).build();
        TABLE_SCHEMA = TableSchema.builder("channel_tablename").addColumn(COLUMN_ID).addColumn(COLUMN_HOST).build();
    }
}
