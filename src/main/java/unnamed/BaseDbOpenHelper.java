/*
 * Wraps SQLiteOpenHelper so that a caller can learn whether opening the database triggered a
 * schema upgrade, without waiting for that upgrade to finish. openAndCheckUpgrade opens the
 * database on an OpenHelperThread and waits on openedLatch. That latch is released by onUpgrade
 * before upgradeTables runs, or otherwise by onOpen or a failing getReadableDatabase, and the
 * upgraded flag they leave is the answer. isUpgradeRequired reports through upgradeLatch whether
 * that migration is still running. Subclasses supply createTables and upgradeTables, downgrades
 * are refused, and reindexAndVacuum reports a drop in table count through CrashReporter.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.CountDownLatch;

import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;

/**
 * 말 그대로 DB 열기 과정에 대하여 알아서 열어주는 작업과, DB 구조 수동 생성을 담당하는 클래스이다.
 *
 * @see android.database.sqlite.SQLiteOpenHelper
 */
public abstract class BaseDbOpenHelper extends SQLiteOpenHelper {
    /**
     * Set by the first call to any open method; once true, openAndCheckUpgrade starts no
     * background open and only waits.
     */
    private boolean opened = false;
    /**
     * Released at most once, by whichever comes first: onUpgrade before its migration, onOpen, or
     * a failing getReadableDatabase. It is never reset, so later waits return at once.
     */
    private CountDownLatch openedLatch = new CountDownLatch(1);
    public final DbType dbType;
    public final int version;
    private final String name;
    /**
     * Created anew in each onUpgrade and counted down when upgradeTables returns or throws; null
     * until an upgrade starts.
     */
    private CountDownLatch upgradeLatch = null;
    /**
     * Set by onUpgrade; onOpen clears it only when the latch was still closed, meaning no upgrade
     * ran in this open.
     */
    private boolean upgraded;
    private int oldVersion = -1;
    private RuntimeException upgradeError;
    private final String errorTag;

    public BaseDbOpenHelper(Context context, DbType dbType, String name, int version) {
        super(context, name, null, version);
        this.dbType = dbType;
        this.version = version;
        this.name = name;
        this.errorTag = null;
    }

    public final void reindexAndVacuum() {
        SQLiteDatabase db = getWritableDatabase();
        // Table count taken before maintenance so that a loss of tables during reindex or vacuum
        // can be detected.
        int before = countTables(db);
        try {
            db.execSQL("reindex");
            db.execSQL("vacuum");
        } catch (Throwable error) {
            // A failed reindex or vacuum is not rethrown; it is reported only when the table count
            // dropped, e.g. 12 before and 10 after.
            int after = countTables(getWritableDatabase());
            if (after < before) {
                CrashReporter.reportError(error, this.errorTag, "before:" + before + ", after:" + after, "BaseDbOpenHelper.reindexAndVacuum()");
            }
            return;
        }

        // Even without an exception, a drop in the table count is reported, with a null throwable.
        int after = countTables(getWritableDatabase());
        if (after < before) {
            CrashReporter.reportError(null, this.errorTag, "before:" + before + ", after:" + after, "BaseDbOpenHelper.reindexAndVacuum()");
        }
    }

    private static int countTables(SQLiteDatabase db) {
        int i = 0;
        Cursor c = null;
        try {
            // sqlite_master has one row per schema object; filtering on type 'table' counts tables
            // only, not indexes, views or triggers.
            c = db.query("sqlite_master", null, "type=?", new String[]{"table"}, null, null, null);
            i = c.getCount();
            return i;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * implementation of these methods now wrap the original method in super class and use this wrapper implementation.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Marks the helper opened so a later openAndCheckUpgrade does not start a second
        // background open.
        if (!opened) {
            opened = true;
        }
        return super.getWritableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (!opened) {
            opened = true;
        }
        try {
            return super.getReadableDatabase();
        } catch (RuntimeException e) {
            // Releases a caller waiting in openAndCheckUpgrade when opening fails.
            this.openedLatch.countDown();
            throw e;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file is new; an existing file at an
        // older version goes through onUpgrade instead.
        createTables(db);
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    /**
     * @return 업그레이드를 해야 하는 지 여부
     */
    public final boolean openAndCheckUpgrade() {
        if (!opened) {
            // Thread 로 돌리는 getReadableDatabase() 호출은 초기화 목적이 아니라, upgrade의 동기화를 위해 해 줌.
            opened = true;
            new OpenHelperThread(this).start();
        }

        // Blocks until openedLatch is released; an interrupt is swallowed and the current value of
        // upgraded is returned anyway.
        try {
            this.openedLatch.await();
        }
        catch (InterruptedException e) {
        }

        // True means onUpgrade has started; the migration may still be running, see
        // isUpgradeRequired.
        return upgraded;
    }

    abstract public void createTables(SQLiteDatabase db);

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.oldVersion = oldVersion;
        this.upgraded = true;
        // Created before the opened latch is released, so a waiter woken by the next line already
        // sees isUpgradeRequired return true.
        this.upgradeLatch = new CountDownLatch(1);
        // Wakes openAndCheckUpgrade before the migration, so the caller learns of the upgrade
        // without waiting for it.
        this.openedLatch.countDown();
        try {
            upgradeTables(db, oldVersion, newVersion);
        } catch (RuntimeException e) {
            this.upgradeError = e;
            // Rethrown so that SQLiteOpenHelper aborts the open; the finally block still releases
            // upgradeLatch.
            throw e;
        } finally {
            this.upgradeLatch.countDown();
        }
    }

    /**
     * DB 버전이 올라갔을 때 호출된다.
     *
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    abstract public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * @see android.database.sqlite.SQLiteOpenHelper#onDowngrade(SQLiteDatabase, int, int)
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Opening with a lower version than the stored one fails, e.g. stored 5 and requested 4.
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onOpen after any onUpgrade, so a latch that is still closed here
        // means no upgrade ran and upgraded is reset.
        if (this.openedLatch.getCount() > 0) {
            this.upgraded = false;
        }
        this.openedLatch.countDown();
    }

    /**
     * True while an upgrade started by onUpgrade is still running.
     */
    public final boolean isUpgradeRequired() {
        // Read once into a local, since onUpgrade may replace the field.
        CountDownLatch latch = this.upgradeLatch;
        return latch != null && latch.getCount() > 0;
    }
}
