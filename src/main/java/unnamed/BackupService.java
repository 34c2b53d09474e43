/*
 * Stores and looks up one cookie-style record per pair of account ID and service ID in a SQLite
 * table described by AtCcCookieTable. find runs a select on both key columns and turns the first
 * row into an AtCcCookieRecord. save runs an update on the same keys and, if no row changed, an
 * insert, with both steps inside one transaction. Both methods cast the Object argument to
 * SQLiteDatabase, so any other type throws ClassCastException.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

/**
 * {@link BackupApi} の SQLite による実装です。
 * 
 */
public final class BackupService implements BackupApi {
    private static final String keyClause = AtCcCookieTable.COLUMN_MID.getWhereClause();

    /**
     * Built once at class load from the two column clauses, e.g. columns a and b give "a=? and
     * b=?"; bind arguments must follow the same order, account ID first and service ID second.
     */
    private static final String fullKeyClause = keyClause + " and " + AtCcCookieTable.COLUMN_CHANNEL_ID.getWhereClause();

    @Override
    public final AtCcCookieRecord find(Object db, String mid, String channelId) {
        return queryEntry((SQLiteDatabase) db, mid, channelId);
    }

    @Override
    public final void save(Object db, AtCcCookieRecord record) {
        try {
            SQLiteDatabase sqdb = (SQLiteDatabase) db;
            sqdb.beginTransaction();
            try {
                // Update first; a zero row count means no row with this key pair exists yet, which
                // is the only case that inserts.
                long updateRows =
                        AtCcCookieTable.TABLE.update(sqdb)
                        .put(new FieldValue(AtCcCookieTable.COLUMN_CCC, record.getAtCc()))
                        .put(new FieldValue(AtCcCookieTable.COLUMN_CCC_ETIME, record.getExpirationTime()))
                        .where(fullKeyClause, new String[]{ record.getMid(), record.getChannelId() })
                        .execute();
                if (updateRows <= 0) {
                    // 更新件数が 0 なら一致するレコードがないので新規作成
                    AtCcCookieTable.TABLE.insert(sqdb)
                    .put(new FieldValue(AtCcCookieTable.COLUMN_MID, record.getMid()))
                    .put(new FieldValue(AtCcCookieTable.COLUMN_CHANNEL_ID, record.getChannelId()))
                    .put(new FieldValue(AtCcCookieTable.COLUMN_CCC, record.getAtCc()))
                    .put(new FieldValue(AtCcCookieTable.COLUMN_CCC_ETIME, record.getExpirationTime()))
                    .insertOrThrow();
                }

                // Without this mark, endTransaction in the finally block rolls back both the
                // update and the insert.
                sqdb.setTransactionSuccessful();
            } catch (Exception e) {
                if (e instanceof SQLException) {
                    throw (SQLException) e;
                }
                // Any other exception, including the unchecked android.database.SQLException that
                // insertOrThrow raises, is wrapped in the checked java.sql.SQLException.
                throw new SQLException(e);
            } finally {
                sqdb.endTransaction();
            }
        } catch (Throwable t) {
            // 検査例外 SQLException を宣言なしで送出する
            throw sneakyThrow(t);
        }
    }

    /**
     * アカウントIDとサービスIDの一致するレコードを探します。
     * 
     * @param db データベースインスタンス
     * @param mid アカウントID
     * @param channelId サービスID
     * @return 条件に一致するエントリ
     */
    private static AtCcCookieRecord queryEntry(
            SQLiteDatabase db, String mid, String channelId) {

        Cursor cursor = null;
        try {
            cursor = AtCcCookieTable.TABLE.select(db)
                    .where(fullKeyClause, new String[]{ mid, channelId })
                    .query();

            if (cursor.moveToFirst()) {
                // AtCc を取得
                String atCcExpiration = AtCcCookieTable.COLUMN_CCC.getString(cursor);

                // getLong gives -1 when the expiration column is NULL or cannot be parsed.
                long etime = AtCcCookieTable.COLUMN_CCC_ETIME.getLong(cursor);
                return new AtCcCookieRecord(mid, channelId, atCcExpiration, etime);
            }

        } finally {
            closeCursor(cursor);
        }

        // Reached when the cursor has no row, so a missing key pair yields null rather than an
        // exception; the cursor has already been closed by the finally block.
        return null;
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
