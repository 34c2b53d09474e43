/*
 * Serves sticon reads and a few writes as one background task. doInBackground dispatches on the
 * RequestKey type, runs one query or update against the main database or the app settings, and
 * stores the answer in one field of a new StickerShopState. Readers open a cursor, map its rows
 * through readPackage or readStickon, and close the cursor in finally, so a query that throws
 * still releases it. RequestKey fields are reused by meaning for each type; for example, count
 * carries the sticon package id.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.model.SticonItem;
import jp.quatenex.line.android.model.SticonPackage;

public final class SticonQueryTask extends ListenableTask
{
    public static final TaskFactory factory = new SticonQueryTaskFactory();

    @Override
    protected final Object doInBackground(Object arg) {
        RequestKey request = (RequestKey)arg;
        // A null request fails here with a clear message instead of at the switch, where reading
        // its type would throw NullPointerException.
        if (request == null) {
            throw new IllegalArgumentException("request is null");
        }
        StickerShopState result = new StickerShopState();
        // Each case fills a different result field; an unhandled type returns a StickerShopState
        // in which this method has set nothing.
        switch (request.type) {
        case GET_ALL_PACKAGES:
          result.stickers = getResult();
          break;
        case GET_AVAILABLE_STICONS:
            result.shopTab = queryAvailableStickons(request.count);
            break;
        case NOTIFY_CONFIRMED_NEW_FLAG:
            result.total = updateConfirmedNewFlag(request.count, request.version);
            break;
        case GET_A_STION:
            // Here count is the package id and offset is the sticon code.
            result.sticon = queryStickon(request.count, request.offset);
            break;
        case GET_A_STICON_PACKAGE:
            result.pack = queryPackageById(request.count);
            break;
        case GET_A_STICON_PACKAGE_BY_STICKER_PKGID:
            // timestamp carries the linked sticker package id, which is looked up through
            // queryByTime.
            result.pack = queryPackageByPkgId(request.timestamp);
            break;
        case GET_SHOW_NEW_BADGE_TO_ESKTAB:
            // Read with false as the default value and returned in hasNext.
            result.hasNext = AppContext.getSettings()
                    .getBoolean(AppSettingKey.STICON_SHOW_NEW_BADGE_TO_ESK_TAB, false);
            break;
        case SET_SHOW_NEW_BADGE_TO_ESKTAB:
            AppContext.getSettings()
                    .putBoolean(AppSettingKey.STICON_SHOW_NEW_BADGE_TO_ESK_TAB, request.dirty);
            // total is set to 1 once the write has been issued.
            result.total = 1;
            break;
        default:
            break;
        }

        return result;
    }

    @Override
    protected final void onCancelRequested(boolean paramBoolean) {
    }

    SticonQueryTask(RequestKey request)
    {
      super(request);
    }


    /**
     * Returns every row that queryVisible yields, in cursor order, as SticonPackage objects; an
     * empty cursor gives an empty list, never null.
     */
    private static List getResult() {
        List list = new ArrayList();
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseManager.getReadableDatabase(DbType.MAIN);

        try {
            cursor = ChangeNotifier.queryVisible(database);
            if (cursor.moveToFirst()) {
                do {
                    list.add(readPackage(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return list;
    }

    /**
     * Returns the first row for the sticon package id, or null when no row matches.
     */
    private static SticonPackage queryPackageById(int id) {
        SticonPackage result = null;
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseManager.getReadableDatabase(DbType.MAIN);

        try {
            cursor = ChangeNotifier.queryByIndex(database, id);
            if (cursor.moveToFirst()) {
                result = readPackage(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return result;
    }

    private static SticonPackage queryPackageByPkgId(long pkgId) {
        SticonPackage result = null;
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseManager.getReadableDatabase(DbType.MAIN);

        try {
            // Only the first matching row is read, and the result is null if there is none.
            cursor = ChangeNotifier.queryByTime(database, pkgId);
            if (cursor.moveToFirst()) {
                result = readPackage(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return result;
    }

    /**
     * Each column is read with -1 passed as the fallback argument; the downloaded versions go to
     * installedVersion and installedMetaVersion.
     */
    private static SticonPackage readPackage(Cursor cursor) {
        int sticonPkgId = SticonPackageTable.sticonPkgId.getInt(cursor, -1);
        int sticonPkgVer = SticonPackageTable.sticonPkgVer.getInt(cursor, -1);
        int sticonPkgVer2 = SticonPackageTable.downloadedSticonPkgVer.getInt(cursor, -1);
        int jsonFileVer = SticonPackageTable.metaDataVer.getInt(cursor, -1);
        int jsonFileVer2 = SticonPackageTable.downloadedMetaDataVer.getInt(cursor, -1);
        int newFlagVer = SticonPackageTable.newFlagVer.getInt(cursor, -1);
        int confirmedFlagVer = SticonPackageTable.confirmedNewFlagVer.getInt(cursor, -1);
        int orderNum = SticonPackageTable.orderNum.getInt(cursor, -1);
        int stickerPkgId = SticonPackageTable.stickerPkgId.getInt(cursor, -1);
        int stickerPkgVer = SticonPackageTable.stickerPkgVer.getInt(cursor, -1);

        SticonPackage pkg = new SticonPackage(sticonPkgId, sticonPkgVer);
        pkg.installedVersion = sticonPkgVer2;
        pkg.metaVersion = jsonFileVer;
        pkg.installedMetaVersion = jsonFileVer2;
        pkg.newFlagVersion = newFlagVer;
        pkg.confirmedFlagVersion = confirmedFlagVer;
        pkg.orderNum = orderNum;
        pkg.stickerPackageId = stickerPkgId;
        pkg.stickerPackageVersion = stickerPkgVer;

        return pkg;
    }

    /**
     * Lists the items of one sticon package. Each item is tagged with that package id, because
     * readStickon takes the id from the argument rather than from the row.
     */
    private static List queryAvailableStickons(int sticonPkgId) {
        List list = new ArrayList();
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseManager.getReadableDatabase(DbType.MAIN);

        try {
            cursor = StickerItemDao.queryByPackage(database, sticonPkgId);
            if (cursor.moveToFirst()) {
                do {
                    list.add(readStickon(sticonPkgId, cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return list;
    }

    /**
     * Returns the one item that matches both the package id and the sticon code, or null.
     */
    private static SticonItem queryStickon(int sticonPkgId, int sticonCode) {
        SticonItem result = null;
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseManager.getReadableDatabase(DbType.MAIN);

        try {
            cursor = StickerItemDao.querySticon(database, sticonPkgId, sticonCode);
            if (cursor.moveToFirst()) {
                result = readStickon(sticonPkgId, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return result;
    }

    private static SticonItem readStickon(int sticonPkgId, Cursor cursor) {
        int sticonCode = SticonTable.STICON_CODE.getInt(cursor, -1);
        int orderNum = SticonTable.ORDER_NUM.getInt(cursor, -1);
        int keywordResId = SticonTable.KEYWORD_RES_ID.getInt(cursor, -1);
        String name = SticonTable.NAME.getString(cursor);

        SticonItem stickon = new SticonItem(sticonPkgId, sticonCode);
        stickon.orderNum = orderNum;
        stickon.keywordResId = keywordResId;
        stickon.name = name;

        return stickon;
    }

    /**
     * Raises the confirmed new flag version but never lowers it. Returns the row count from
     * updateColumns, or 0 when the update is skipped. Example: with 3 stored, a request of 5
     * updates, while a request of 3 or 2 returns 0. With no row, the old value stays -1, so any
     * request of 0 or more attempts the update.
     */
    private static int updateConfirmedNewFlag(int sticonPkgId, int confirmedFlagVer) {
        int result = 0;
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseManager.getWritableDatabase(DbType.MAIN);

        try {
            // The read and the conditional write run inside one transaction.
            database.beginTransaction();
            int oldConfirmedFlagVer = -1;
            try {
                cursor = ChangeNotifier.queryByIndex(database, sticonPkgId);
                if (cursor.moveToFirst()) {
                    oldConfirmedFlagVer = SticonPackageTable.confirmedNewFlagVer.getInt(cursor, -1);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (oldConfirmedFlagVer < confirmedFlagVer) {
                // only the confirmed flag version column is marked for update
                result = (int) ChangeNotifier.updateColumns(database, sticonPkgId, false, -1, false, -1, false, -1, false, -1, false, -1, true, confirmedFlagVer, false, -1,
                        false, -1L, false, -1L);
            }
            // Committed even when no update ran; in that case the transaction simply wrote
            // nothing.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }
}
