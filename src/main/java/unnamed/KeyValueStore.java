package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface KeyValueStore {
    AtCcCookieRecord find(SQLiteDatabase db, String mid, String channelId);

    void save(SQLiteDatabase db, AtCcCookieRecord record);
}
