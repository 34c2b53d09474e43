/*
 * Holds a table name with its ordered Column and Index lists and turns them into CREATE TABLE and
 * CREATE INDEX statements. It also hands out a fresh query object, bound to this table and a given
 * database, for each select, insert, update, delete or count.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * テーブルスキーマ.
 */
public final class Table {
    /**
     * テーブル名
     */
    public final String name;
    /**
     * カラム
     */
    public final List columns;
    /**
     * indexes
     */
    public final List indexes;

    /**
     * コンストラクタ.
     * 
     * @param builder {@link TableBuilder} インスタンス
     */
    Table(TableBuilder builder) {
        this.name = builder.name;
        this.columns = builder.columns;
        this.indexes = builder.indexes;
    }

    /**
     * テーブル生成用のSQL文を作成する.
     * 
     * @return SQL文
     */
    public final String createSql() {
        StringBuilder sb = new StringBuilder();
        // Columns are written in list order as name and SQL type, e.g. an INTEGER primary key id
        // with autoIncrement and a TEXT column b give "create table t (id INTEGER PRIMARY KEY
        // AUTOINCREMENT,b TEXT)".
        sb.append("create table " + this.name + " (");
        for (Column col : (List<Column>) this.columns) {
            sb.append(col.name).append(" ").append(col.type.sqlType);
            if (col.primaryKey) {
                sb.append(" PRIMARY KEY");
                // AUTOINCREMENT is only emitted for a primary key column; the autoIncrement flag
                // on its own adds nothing.
                if (col.autoIncrement) {
                    sb.append(" AUTOINCREMENT");
                }
            }
            sb.append(",");
        }

        // remove last ','
        sb.delete(sb.length() - 1, sb.length());
        sb.append(")");

        return sb.toString();
    }

    /**
     * index作成用SQL.
     * 
     * @return sql sqls.
     */
    public final String[] createIndexSqls() {
        // One statement per index, in the order the indexes were added; no indexes gives an empty
        // array.
        String[] sqls = new String[this.indexes.size()];
        for (int i = 0; i < this.indexes.size(); i++) {
            sqls[i] = ((Index) this.indexes.get(i)).toSql(this.name);
        }

        return sqls;
    }

    /**
     * データ取得用クエリを生成します.
     * 
     * @param db データベースインスタンス
     * @return データ取得用クエリインスタンス
     */
    public final SelectQuery select(SQLiteDatabase db) {
        // Each query object keeps its own values and where clause, so a new one is made for every
        // statement.
        return new SelectQuery(this, db);
    }

    /**
     * データ挿入用クエリを生成します.
     * 
     * @param db データベースインスタンス
     * @return データ挿入用クエリインスタンス
     */
    public final InsertQuery insert(SQLiteDatabase db) {
        return new InsertQuery(this, db);
    }

    /**
     * データ更新用クエリを生成します.
     * 
     * @param db データベースインスタンス
     * @return データ更新用クエリインスタンス
     */
    public final UpdateQuery update(SQLiteDatabase db) {
        return new UpdateQuery(this, db);
    }

    /**
     * データ削除用クエリを生成します.
     * 
     * @param db データベースインスタンス
     * @return データ削除用クエリインスタンス
     */
    public final DeleteQuery delete(SQLiteDatabase db) {
        return new DeleteQuery(this, db);
    }

    public final CountQuery count(SQLiteDatabase db) {
        return new CountQuery(this, db);
    }

    /**
     * テーブルスキーマを生成するビルダを生成します.
     * 
     * @param tableName テーブル名
     * @return ビルダ
     */
    public static final TableBuilder builder(String tableName) {
        return new TableBuilder(tableName);
    }
}
