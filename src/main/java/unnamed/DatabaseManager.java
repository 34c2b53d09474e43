/*
 * Owns the open helpers of every database: one HelperCache for shared databases and one
 * HelperCache per user id, each creating helpers through the DatabaseFactory on first use. Static
 * accessors pick the right cache and return a helper or its readable or writable database. For
 * userScoped types the file name is the type name plus '.' plus the user id. The delete methods
 * first take caches out of the manager and close their helpers, and only then delete the files.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class DatabaseManager {

    /**
     * Singleton built with DefaultDatabaseFactory; every static accessor goes through it.
     */
    protected static DatabaseManager instance = new DatabaseManager(new DefaultDatabaseFactory());
    // 실제 각 테이블의 데이터가 User 구분값에 따라 나뉘는 것이 아니라, DB 자체가 나뉘므로, 먼저 userId 로 구분 후 DB 타입을 구분한다.
    // 기본 값은 User 구분값이 없는 경우가 null 인 static 모델이 담긴 cache 를 사용하고, 그 외에는 별도의 cache 를 사용한다.
    private final HelperCache defaultHelpers;
    /**
     * Maps a user id to its HelperCache; read and written only while holding this instance's
     * monitor.
     */
    private final Map helpersByUser;
    private final DatabaseFactory factory;

    /**
     * E.g. user u1 with MAIN gives "ma.main.u1".
     */
    static final String databaseName(String userMid, DbType type) {
        return type.name + "." + userMid;
    }

    public static final DatabaseManager getInstance() {
        return instance;
    }

    private DatabaseManager(DatabaseFactory factory) {
        this.factory = factory;
        this.defaultHelpers = new HelperCache(factory);
        this.helpersByUser = new HashMap();
    }

    /**
     * The method is synchronized, so the inner block re-enters the same lock. A null user id is a
     * valid HashMap key and gets its own cache.
     */
    private final synchronized HelperCache getOrCreateUserCache(String userMid) {
        HelperCache userCache = (HelperCache) this.helpersByUser.get(userMid);
        if (userCache == null) {
            synchronized (this) {
                userCache = (HelperCache) this.helpersByUser.get(userMid);
                if (userCache == null) {
                    userCache = new HelperCache(this.factory);
                    this.helpersByUser.put(userMid, userCache);
                }
            }
        }
        return userCache;
    }

    public final void deleteAllDatabases() {
        // The shared helpers are closed here; their files are deleted below along with every other
        // file in the database directory.
        this.defaultHelpers.closeAll();

        List userCaches = new ArrayList();
        // Caches are collected and the map is cleared under the lock, then closed outside it, so
        // closing helpers does not hold the manager's monitor.
        synchronized (this) {
            for (Map.Entry e : (Set<Map.Entry>) this.helpersByUser.entrySet()) {
                userCaches.add((HelperCache) e.getValue());
            }
            this.helpersByUser.clear();
        }
        for (HelperCache cache : (List<HelperCache>) userCaches) {
            if (cache != null) {
                cache.closeAll();
            }
        }

        Context context = ApplicationHolder.getApplication();
        // Used only to locate the app's database directory; no file with this name is opened or
        // created.
        File dbPathHolder = context.getDatabasePath("dummy");

        // listFiles gives null when the directory does not exist, and that case deletes nothing.
        File[] fileList = dbPathHolder.getParentFile().listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                context.deleteDatabase(file.getName());
            }
        }
    }

    public final void deleteUserDatabases(String userMid) {
        HelperCache userCache;
        synchronized (this) {
            // Removed under the lock, then closed outside it.
            userCache = (HelperCache) this.helpersByUser.remove(userMid);
        }
        if (userCache != null) {
            userCache.closeAll();
        }

        Context applicationContext = ApplicationHolder.getApplication();
        // Only userScoped types have per-user files; shared types such as COMMON_MAIN are left in
        // place.
        for (DbType type : DbType.values()) {
            if (type.userScoped) {
                applicationContext.deleteDatabase(databaseName(userMid, type));
            }
        }
    }

    /**
     * The shared cache is keyed by type alone and passes a null argument to the factory.
     */
    public static final SQLiteDatabase getSharedWritableDatabase(DbType type) {
        BaseDbOpenHelper helper = getSharedHelper(type);
        return helper != null ? helper.getWritableDatabase() : null;
    }

    /**
     * @deprecated Use getWritableDatabase(String, DbType).
     */
    @Deprecated
    public static final SQLiteDatabase getWritableDatabase(DbType type) {
        // Resolves the current user from AppContext at call time.
        return getWritableDatabase(AppContext.getInstance().getUserMid(), type);
    }

    public static final SQLiteDatabase getWritableDatabase(String userMid, DbType type) {
        BaseDbOpenHelper helper = getHelper(userMid, type);
        return helper != null ? helper.getWritableDatabase() : null;
    }

    public static final SQLiteDatabase getWritable(DbType type) {
        return getWritableDatabase(type);
    }

    public static final SQLiteDatabase getReadable(DbType type) {
        return getReadableDatabase(type);
    }

    public static final SQLiteDatabase getSharedReadableDatabase(DbType type) {
        BaseDbOpenHelper helper = getSharedHelper(type);
        return helper != null ? helper.getReadableDatabase() : null;
    }

    /**
     * @deprecated Use getReadableDatabase(String, DbType).
     */
    @Deprecated
    public static final SQLiteDatabase getReadableDatabase(DbType type) {
        return getReadableDatabase(AppContext.getInstance().getUserMid(), type);
    }

    public static final SQLiteDatabase getReadableDatabase(String userMid, DbType type) {
        BaseDbOpenHelper helper = getHelper(userMid, type);
        return helper != null ? helper.getReadableDatabase() : null;
    }

    public static final BaseDbOpenHelper getSharedHelper(DbType type) {
        return instance.defaultHelpers.get(type, null);
    }

    /**
     * @deprecated Use getHelper(String, DbType).
     */
    @Deprecated
    public static final BaseDbOpenHelper getUserHelper(DbType type) {
        return getHelper(AppContext.getInstance().getUserMid(), type);
    }

    /**
     * The user id is both the cache key and the factory argument, so the helper's file name is
     * built from it.
     */
    private static BaseDbOpenHelper getHelper(String userMid, DbType type) {
        HelperCache userCache = instance.getOrCreateUserCache(userMid);
        return userCache != null ? userCache.get(type, userMid) : null;
    }

    /**
     * The writable database of the type: the shared one for COMMON_* types, otherwise the current
     * user's.
     */
    public static final SQLiteDatabase getDatabase(DbType type) {
        BaseDbOpenHelper helper = getOpenHelper(type);
        return helper != null ? helper.getWritableDatabase() : null;
    }

    public static final SQLiteDatabase openDatabase(DbType type) {
        return getDatabase(type);
    }

    public static final BaseDbOpenHelper getOpenHelper(DbType type) {
        // Routes on userScoped, e.g. MAIN goes to the current user's cache and COMMON_AT_CC to the
        // shared one.
        return type.userScoped ? getHelper(AppContext.getInstance().getUserMid(), type) : getSharedHelper(type);
    }

    /** The per-user database of the given name, e.g. "ma.channel_v2.u1". */
    public static final String buildDatabaseName(String userMid, String name) {
        // Same naming rule as databaseName, applied to an arbitrary base name.
        return name + "." + userMid;
    }
}
