package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * データを削除するためのクエリ.
 * {@link Table#delete(SQLiteDatabase)} によって取得してください。
 */
public final class DeleteQuery {
    private final Table table;
    private final SQLiteDatabase db;

    /** where句. */
    private String whereClause;
    /** where句引数. */
    private String[] whereArgs;

    /**
     * コンストラクタ.
     * 
     * @param table  {@link Table} インスタンス
     * @param db {@link SQLiteDatabase} instance
     */
    DeleteQuery(Table table, SQLiteDatabase db) {
        this.db = db;
        this.table = table;
    }

    /**
     * 絞込み句を設定する.
     * 
     * @param whereClause where句
     * @param whereArg where句引数
     * @return this
     */
    public final DeleteQuery where(String whereClause, String[] whereArg) {
        // A null whereClause deletes every row in the table.
        this.whereClause = whereClause;
        this.whereArgs = whereArg;
        return this;
    }

    /**
     * 実行する.
     * 
     * @return 削除件数
     */
    public final int execute() {
        String tableName = this.table.name;
        // Returns the number of rows deleted; a tracked table is marked updated whatever that
        // count is.
        int result = this.db.delete(tableName, this.whereClause, this.whereArgs);

        TableUpdateTimes notifier = TableUpdateTimes.getInstance();
        if (notifier.isTracked(tableName)) {
            notifier.markUpdated(tableName);
        }

        return result;
    }
}
