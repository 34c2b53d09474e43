package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The URL allowlist of channel pages (table whitelist: url), in the channel database.
 */
public final class WhitelistDao {
    private static WhitelistDao instance;
    private final SQLiteOpenHelper helper;

    private WhitelistDao() {
        ChannelEnvironment env = ChannelDelegates.getEnvironment();
        helper = new SQLiteOpenHelper(env.getContext(), env.getDatabaseName() + ".whitelist", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE whitelist (url TEXT PRIMARY KEY)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized WhitelistDao getInstance() {
        if (instance == null) {
            instance = new WhitelistDao();
        }
        return instance;
    }

    public static ArrayList<String> queryWhitelist() {
        ArrayList<String> list = new ArrayList<>();
        Cursor c = getInstance().helper.getReadableDatabase().rawQuery("SELECT url FROM whitelist", null);
        try {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
