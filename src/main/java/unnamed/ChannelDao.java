package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channel records of the channel browser, in the database the ChannelEnvironment names.
 * Table channel_info: id, token, expire_time (ms), url, domains (comma separated), lcs_all_api,
 * header_type, header_version, header_files, permissions (comma separated).
 */
public final class ChannelDao {
    private static ChannelDao instance;
    private final SQLiteOpenHelper helper;

    private ChannelDao() {
        ChannelEnvironment env = ChannelDelegates.getEnvironment();
        helper = new SQLiteOpenHelper(env.getContext(), env.getDatabaseName(), null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE channel_info (id TEXT PRIMARY KEY, token TEXT, expire_time INTEGER,"
                        + " url TEXT, domains TEXT, lcs_all_api INTEGER, header_type TEXT, header_version INTEGER,"
                        + " header_files TEXT, permissions TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized ChannelDao getInstance() {
        if (instance == null) {
            instance = new ChannelDao();
        }
        return instance;
    }

    private static SQLiteDatabase db() {
        return getInstance().helper.getWritableDatabase();
    }

    /** The channel if its token has not expired, else null. */
    public static ChannelDto findValidChannel(String channelId) {
        if (channelId == null) {
            return null;
        }
        Cursor c = db().rawQuery("SELECT * FROM channel_info WHERE id = ? AND token IS NOT NULL AND expire_time > ?",
                new String[] {channelId, String.valueOf(System.currentTimeMillis())});
        try {
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
        }
    }

    /** With a null database the dao's own is used. */
    public static ChannelDto findChannel(SQLiteDatabase database, String channelId) {
        SQLiteDatabase d = database != null ? database : db();
        Cursor c = d.rawQuery("SELECT * FROM channel_info WHERE id = ?", new String[] {channelId});
        try {
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Writes a channel's token (with its expiry), page URL and permitted APIs where given, adding the row when it is new.
     * The page URL is also the channel's own domain.
     */
    public static void save(String channelId, String token, long expireTime, String url, List<String> permissions) {
        ContentValues values = new ContentValues();
        if (token != null) {
            values.put("token", token);
            values.put("expire_time", expireTime);
        }
        if (url != null) {
            values.put("url", url);
            values.put("domains", url);
        }
        if (permissions != null) {
            values.put("permissions", TextUtils.join(",", permissions));
        }
        if (values.size() == 0 || db().update("channel_info", values, "id = ?", new String[] {channelId}) == 0) {
            values.put("id", channelId);
            db().insertWithOnConflict("channel_info", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public static void clearChannelData(String channelId) {
        db().delete("channel_info", "id = ?", new String[] {channelId});
    }

    public static void deleteAll() {
        db().delete("channel_info", null, null);
    }

    public static void updateHeaderType(String channelId, String headerType) {
        ContentValues values = new ContentValues();
        values.put("header_type", headerType);
        db().update("channel_info", values, "id = ?", new String[] {channelId});
    }

    private static ChannelDto read(Cursor c) {
        ChannelDto dto = new ChannelDto();
        dto.setId(c.getString(c.getColumnIndex("id")));
        dto.setToken(c.getString(c.getColumnIndex("token")));
        dto.setUrl(c.getString(c.getColumnIndex("url")));
        String domains = c.getString(c.getColumnIndex("domains"));
        if (domains != null) {
            dto.setChannelDomains(new ArrayList<>(Arrays.asList(domains.split(","))));
        }
        String permissions = c.getString(c.getColumnIndex("permissions"));
        dto.setPermissions(permissions != null ? Arrays.asList(permissions.split(",")) : null);
        dto.setLcsAllApiUsable(c.getInt(c.getColumnIndex("lcs_all_api")) != 0);
        dto.setHeaderType(c.getString(c.getColumnIndex("header_type")));
        dto.setHeaderVersion(c.getInt(c.getColumnIndex("header_version")));
        dto.setHeaderFiles(c.getString(c.getColumnIndex("header_files")));
        return dto;
    }
}
