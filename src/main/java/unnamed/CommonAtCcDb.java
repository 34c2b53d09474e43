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
        // Databases older than version 2 rebuild through onCreate; databases already at version 2
        // or later leave the existing tables as they are.
        if (oldVersion < 2) {
            // バージョン 2 以下ではテーブルを作り直す
            onCreate(db);
            return;
        }
    }
}
