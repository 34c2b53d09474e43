package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps the at_cc cookie of each account and channel in the at_cc_cookies table.
 */
public final class SqlKeyValueStore implements KeyValueStore {

    private static final String MID_AND_CHANNEL = AtCcCookieTable.COLUMN_MID.getWhereClause() + " AND "
            + AtCcCookieTable.COLUMN_CHANNEL_ID.getWhereClause();

    @Override
    public final AtCcCookieRecord find(SQLiteDatabase db, String mid, String channelId) {
        Cursor cursor = AtCcCookieTable.TABLE.select(db).where(MID_AND_CHANNEL, new String[] {mid, channelId}).query();
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new AtCcCookieRecord(mid, channelId, AtCcCookieTable.COLUMN_CCC.getString(cursor),
                    AtCcCookieTable.COLUMN_CCC_ETIME.getLongOr(cursor, 0L));
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void save(SQLiteDatabase db, AtCcCookieRecord record) {
        long updated = AtCcCookieTable.TABLE.update(db).putValue(AtCcCookieTable.COLUMN_CCC, record.getAtCc())
                .putValue(AtCcCookieTable.COLUMN_CCC_ETIME, Long.valueOf(record.getExpirationTime()))
                .where(MID_AND_CHANNEL, new String[] {record.getMid(), record.getChannelId()}).execute();
        if (updated <= 0L) {
            AtCcCookieTable.TABLE.insert(db).putValue(AtCcCookieTable.COLUMN_MID, record.getMid())
                    .putValue(AtCcCookieTable.COLUMN_CHANNEL_ID, record.getChannelId())
                    .putValue(AtCcCookieTable.COLUMN_CCC, record.getAtCc())
                    .putValue(AtCcCookieTable.COLUMN_CCC_ETIME, Long.valueOf(record.getExpirationTime())).insert();
        }
    }
}
