package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * AtCc の永続化のためのデータベースヘルパクラス.
 * 
 */
public final class CommonAtCcDb extends BaseDbOpenHelper {
    /**
     * コンストラクタ.
     * 
     * @param appContext アプリケーションコンテキスト
     * @param dbVersion DBバージョン
     */
    public CommonAtCcDb(Context appContext, int dbVersion) {
        super(appContext,
                DbType.COMMON_AT_CC,
                DbType.COMMON_AT_CC.name,
                dbVersion);
    }

    @Override
    public final void createTables(SQLiteDatabase db) {
        new AtCcCookieTable().createTable(db);
    }

    @Override
    public final void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Target versions up to 2 rebuild through onCreate; any later target version leaves the
        // existing tables as they are.
        if (newVersion <= 2) {
            // バージョン 2 以下ではテーブルを作り直す
            onCreate(db);
            return;
        }
    }
}
