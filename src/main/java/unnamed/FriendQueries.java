/*
 * Reads and trims the history table rows of one HistoryCategory, ordered by updatedAt's order
 * clause. queryCursor builds the shared select for all three methods. queryList returns the key
 * column of each row, and countRows counts the matching rows. deleteOldest finds the timestamp of
 * the row just past the first limit rows and deletes by timestamp.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FriendQueries
{
    /**
     * Returns a raw List of key strings in the query's order, limited to limit rows when limit is
     * positive.
     */
    public static final List queryList(final SQLiteDatabase db, final HistoryCategory friend, final int limit) {
        Cursor cursor = null;
        List items;
        try {
            cursor = queryCursor(db, friend, limit, 0);
            items = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    items.add(HistoryTable.key.getString(cursor));
                } while (cursor.moveToNext());
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
    
    public static final int countRows(final SQLiteDatabase db, final HistoryCategory friend) {
        Cursor cursor = null;
        try {
            // A limit of -1 disables limit and offset, so every row of the category is loaded and
            // counted.
            cursor = queryCursor(db, friend, -1, 0);
            return cursor.getCount();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    public static final void deleteOldest(final SQLiteDatabase db, final HistoryCategory friend, final int limit) {
        Date time = null;
        Cursor cursor = null;
        try {
            // Reads the single row at offset limit; for example, limit 50 reads the 51st row in
            // order. If there is no such row, nothing is deleted.
            cursor = queryCursor(db, friend, 1, limit);
            if (cursor.moveToFirst()) {
                time = HistoryTable.updatedAt.getDate(cursor);
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (time != null) {
            // Deletes every row of the category whose updatedAt is at or before that row's time.
            // This includes that row itself and any row earlier in the order that shares its
            // timestamp.
            final String whereClause = HistoryTable.type.selection() + " AND " + HistoryTable.updatedAt.name + "<=?";
            final String[] args = { String.valueOf(friend.getValue()), String.valueOf(time.getTime()) };
            HistoryTable.historyTable.delete(db).where(whereClause, args).execute();
        }
    }
    
    private static final Cursor queryCursor(final SQLiteDatabase db, final HistoryCategory friend, final int limit, final int offset) {
        final SelectQuery query = HistoryTable.historyTable.select(db);
        query.addColumn(HistoryTable.key).addColumn(HistoryTable.updatedAt).where(HistoryTable.type.selection(), new String[] { String.valueOf(friend.getValue()) }).orderBy(HistoryTable.updatedAt.orderClause());
        // A limit of 0 or below skips both offset and limit, so the offset argument is ignored.
        if (limit > 0) {
            query.offset(offset).limit(Integer.valueOf(limit));
        }
        return query.query();
    }
}
