/*
 * Answers and stores a per-chat boolean flag kept in the chat flag table, in front of an in-memory
 * map held by a lazily created singleton. isFlagged checks the map first and queries the database
 * only on a miss; a row found, or no row found, is put into the map. saveFlag and
 * saveFlagToDatabase check whether a row exists, then update or insert it, and refresh the map
 * only after the write succeeds, so the map follows the last successful write.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.common.ApplicationContextHolder;

public final class ChatFlagCache
{
    private static ChatFlagCache instance;
    /**
     * Keys are chat ids and values are Boolean. Entries are only added or overwritten in this
     * class, and they last as long as the singleton.
     */
    private Map flagCache = new HashMap();

    public static ChatFlagCache getInstance() {
        if (instance == null) {
            instance = new ChatFlagCache();
        }
        return instance;
    }

    /**
     * An empty or null id returns false without a lookup.
     */
    public final boolean isFlagged(String mid) {
        if (StringUtils.isEmpty(mid)) {
            return false;
        }
        Boolean cached = (Boolean)flagCache.get(mid);
        if (cached != null) {
            return cached.booleanValue();
        }
        Cursor cursor = null;
        try {
            ApplicationContextHolder.get();
            SQLiteDatabase database = DatabaseManager.getReadable(DbType.MAIN);
            cursor = ChatFlagTable.TABLE.select(database)
                .column(ChatFlagTable.CHAT_ID)
                .column(ChatFlagTable.FLAG)
                .where(ChatFlagTable.CHAT_ID.selection(), new String[]{ mid })
                .execute();
            if (cursor.moveToFirst()) {
                boolean value = ChatFlagTable.FLAG.getBoolean(cursor);
                flagCache.put(mid, Boolean.valueOf(value));
                return value;
            }
        } catch(Exception e) {
            e.printStackTrace();
            // This exception path returns true without caching, so the next call queries the
            // database again.
            return true;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch(Exception e) {
                }
            }
        }
        // A missing row or a failed lookup counts as flagged
        boolean defaultRowExists = true;
        flagCache.put(mid, Boolean.valueOf(defaultRowExists));
        return defaultRowExists;
    }

    /**
     * The context is only tested for null and is not passed on; the write always goes to the main
     * writable database.
     */
    public final long saveFlag(Context context, String mid, boolean flagged) {
        if (context == null) {
            ApplicationContextHolder.get();
        }
        return saveFlagToDatabase(DatabaseManager.getWritable(DbType.MAIN), mid, flagged);
    }

    /**
     * Returns -1 when database is null or when the update or insert throws; otherwise it returns
     * the value of the executed query. A failed write leaves the cached value unchanged.
     */
    public final long saveFlagToDatabase(SQLiteDatabase database, String mid, boolean flagged) {
        if (database == null) {
            return -1L;
        }
        boolean hasExistingRow = false;
        Cursor cursor = null;
        try {
            cursor = ChatFlagTable.TABLE.select(database)
                .column(ChatFlagTable.CHAT_ID)
                .where(ChatFlagTable.CHAT_ID.selection(), new String[]{ mid })
                .execute();
            // The lookup cursor is closed before the write starts.
            hasExistingRow = cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long result = -1L;
        try {
            if (hasExistingRow) {
                result = ChatFlagTable.TABLE.update(database)
                    .set(ChatFlagTable.FLAG, Boolean.valueOf(flagged))
                    .where(ChatFlagTable.CHAT_ID.selection(), new String[]{ mid })
                    .execute();
            } else {
                result = ChatFlagTable.TABLE.insert(database)
                    .set(ChatFlagTable.CHAT_ID, mid)
                    .set(ChatFlagTable.FLAG, Boolean.valueOf(flagged))
                    .execute();
            }
            flagCache.put(mid, Boolean.valueOf(flagged));
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
