package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public interface KeyValueStore {
    AtCcCookieRecord find(SQLiteDatabase db, String mid, String channelId);

    void save(SQLiteDatabase db, AtCcCookieRecord record) throws SQLException;
}
