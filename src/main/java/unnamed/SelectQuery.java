package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * データを取得するためのクエリ.
 * {@link Table#select(SQLiteDatabase)} によって取得してください。
 */
public final class SelectQuery {
    /** テーブル・スキーマ */
    private final Table table;
    /** データベース */
    private final SQLiteDatabase db;
    /** 取得カラム */
    private final List columns = new ArrayList();
    /** 絞込み句 */
    private String selection;
    /** 絞込み句引数 */
    private String[] selectionArgs;
    /** グループ句 */
    private String groupBy;
    /** having句 */
    private String having;
    /** order句 */
    private String orderBy;
    /** limit句 */
    private Integer limit;
    /** offset句 */
    private Integer offset;

    /**
     * コンストラクタ.
     * 
     * @param table 対象テーブル
     * @param db {@link SQLiteDatabase} インスタンス
     */
    SelectQuery(Table table, SQLiteDatabase db) {
        this.table = table;
        this.db = db;
    }

    /**
     * 取得カラムを追加する.
     * 
     * @param col 追加カラム
     * @return this
     */
    public final SelectQuery addColumn(Column col) {
        this.columns.add(col);
        return this;
    }

    /**
     * 絞込み句を設定する.
     * 
     * @param selection 絞込み句
     * @param selectionArgs 絞込み句パラメータ
     * @return this
     */
    public final SelectQuery where(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    /**
     * order句を設定する.
     * 
     * @param orderBy order句
     * @return this
     */
    public final SelectQuery orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * limit句を設定する.
     * 
     * @param limit 制限件数
     * @return this
     */
    public final SelectQuery limit(Integer limit) {
        this.limit = limit;
        return this;
    }

    /**
     * offset句を設定する.
     * 
     * @param offset オフセット
     * @return this
     */
    public final SelectQuery offset(Integer offset) {
        this.offset = offset;
        return this;
    }

    public final SelectQuery column(Column col) {
        return addColumn(col);
    }

    public final Cursor execute() {
        return query();
    }

    /**
     * データを取得する.
     * 
     * @return 取得データ
     */
    public final Cursor query() {
        // With no columns added the array is empty, which SQLiteDatabase.query treats as all
        // columns; BackupService.queryEntry relies on this.
        String[] cols = new String[this.columns.size()];
        for (int i = 0; i < this.columns.size(); i++) {
            cols[i] = ((Column) this.columns.get(i)).name;
        }

        // An offset alone has no effect; it is only applied together with a limit.
        String limitClause = null;
        // limitあり
        if (this.limit != null) {
            StringBuilder sb = new StringBuilder();
            // Uses SQLite's "offset,limit" form; for example, offset 20 and limit 10 give "20,10".
            if (this.offset != null) {
                sb.append(this.offset).append(",").append(this.limit);
            } else {
                sb.append(this.limit);
            }
            limitClause = sb.toString();
        }

        return this.db.query(this.table.name, cols, this.selection, this.selectionArgs, this.groupBy, this.having, this.orderBy,
                limitClause);
    }
}
