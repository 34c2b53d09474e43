package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

/**
 * テーブルスキーマ.
 *
 */
public class TableScheme {
    public final String tableName;
    public final String createSql;
    /**
     * Statements run after createSql, in array order; null means there are none.
     */
    public final String[] extraSql;

    /**
     * construct.
     * 
     * @param table
     */
    public TableScheme(Table table) {
        // The table's index statements become the extra SQL, so they run right after the create
        // statement.
        this(table.name, table.createSql(), table.createIndexSqls());
    }

    /**
     * construct.
     * 
     * @param tableName
     * @param createSql
     */
    public TableScheme(String tableName, String createSql) {
        this(tableName, createSql, null);
    }

    /**
     * construct.
     * 
     * @param tableName
     * @param createSql
     * @param extraSql
     */
    public TableScheme(String tableName, String createSql, String[] extraSql) {
        this.tableName = tableName;
        this.createSql = createSql;
        this.extraSql = extraSql;
    }

    /**
     * テーブル生成.
     * 
     * @param db
     */
    public final void createTable(SQLiteDatabase db) {
        // テーブルの削除
        db.execSQL("drop table if exists " + tableName);
        // テーブルの作成
        db.execSQL(createSql);
        // extra
        if (extraSql != null) {
            // Runs after the create because index statements need the table to exist. The drop
            // above discards any existing rows first.
            for (String sql : extraSql) {
                db.execSQL(sql);
            }
        }

        // callback
        onCreated(db);
    }

    /**
     * callback.
     * 
     * @param db
     */
    protected void onCreated(SQLiteDatabase db) {
        // override
    }

    /**
     * long to date.
     * 
     * @param value
     * @return
     */
    public static final Date toDate(Long value) {
        try {
            // Null stays null instead of becoming the epoch.
            return (value != null) ? new Date(value) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * date to long.
     * 
     * @param value
     * @return
     */
    public static final Long toMillis(Date value) {
        // Null maps to null, so the column is stored as SQL NULL.
        return (value != null) ? value.getTime() : null;
    }
}
