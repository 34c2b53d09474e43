package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.quatenex.line.android.model.StickerRecord;
import jp.quatenex.line.android.util.ReferenceTime;

/**
 * The user's sticker packages, read from the sticker_package table of the MAIN database.
 */
public final class RefreshService
{
    private static final RefreshService instance = new RefreshService();
    private final List downloadListeners = new ArrayList();

    public static RefreshService getInstance()
    {
        return instance;
    }

    public static void init()
    {
    }

    private static SQLiteDatabase db()
    {
        return DatabaseManager.getDatabase(DbType.MAIN);
    }

    private static List query(String selection, String[] args)
    {
        List list = new ArrayList();
        Cursor cursor = db().query("sticker_package", new String[] { "package_id", "names", "authors", "download_status", "valid_days", "expiration_time" },
            selection, args, null, null, "order_num ASC");
        try {
            while (cursor.moveToNext()) {
                StickerRecord record = new StickerRecord();
                record.id = cursor.getLong(0);
                record.name = localized(cursor.getString(1));
                record.creator = localized(cursor.getString(2));
                record.downloadStatus = DownloadStatus.fromCode(cursor.getInt(3));
                // The term: its days (0: no limit), the time it ends, and whether that has passed.
                record.limit = cursor.getInt(4);
                record.dateMillis = cursor.getLong(5);
                record.disabled = !cursor.isNull(5) && record.dateMillis <= ReferenceTime.now();
                record.owned = true;
                record.purchased = true;
                list.add(record);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The text for the device's language, else the first one, of a names or authors column ("language,text" pairs, ContentDao.serializeMap). */
    private static String localized(String column)
    {
        Map texts = ContentDao.parseMap(column);
        Object text = texts.get(Locale.getDefault().getLanguage());
        return text != null ? (String) text : texts.isEmpty() ? null : (String) texts.values().iterator().next();
    }

    /** Packages the user has, downloaded or not, without deleted ones. */
    public static List getMyStickers()
    {
        return query("download_status != ?", new String[] { String.valueOf(DownloadStatus.DELETED.getCode()) });
    }

    /** Downloaded packages whose term has not passed, in the order the user can change. */
    public static List getStickersForEdit()
    {
        return query("download_status = ? and (expiration_time is null or expiration_time > ?)",
            new String[] { String.valueOf(DownloadStatus.DOWNLOADED.getCode()), String.valueOf(ReferenceTime.now()) });
    }

    /** Stores the list position of each package id as its order number. */
    public static void saveStickerOrder(List packageIds)
    {
        for (int i = 0; i < packageIds.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("order_num", Integer.valueOf(i));
            db().update("sticker_package", values, "package_id = ?", new String[] { String.valueOf(packageIds.get(i)) });
        }
    }

    public static DownloadStatus getDownloadStatus(long packageId)
    {
        Cursor cursor = db().query("sticker_package", new String[] { "download_status" }, "package_id = ?",
            new String[] { String.valueOf(packageId) }, null, null, null);
        try {
            return cursor.moveToFirst() ? DownloadStatus.fromCode(cursor.getInt(0)) : DownloadStatus.NEED_DOWNLOAD;
        } finally {
            cursor.close();
        }
    }

    public static DownloadStatus getStatus(long packageId)
    {
        return getDownloadStatus(packageId);
    }

    /** Marks the package deleted; its files are downloaded again if it is chosen later. */
    public void delete(long packageId) throws MovieException, IOException
    {
        ContentValues values = new ContentValues();
        values.put("download_status", Integer.valueOf(DownloadStatus.DELETED.getCode()));
        db().update("sticker_package", values, "package_id = ?", new String[] { String.valueOf(packageId) });
    }

    public void addDownloadListener(BackgroundTaskResultCallback listener)
    {
        synchronized (downloadListeners) {
            if (!downloadListeners.contains(listener))
                downloadListeners.add(listener);
        }
    }

    /** Reloads the package list after the server reported a change to one package. */
    public void refreshStickerPackage(long packageId)
    {
        refresh();
    }

    /** Tells the download listeners that the package list was reloaded. */
    public void refresh()
    {
        Object[] listeners;
        synchronized (downloadListeners) {
            listeners = downloadListeners.toArray();
        }
        for (Object listener : listeners)
            ((BackgroundTaskResultCallback)listener).onResult(Boolean.TRUE);
    }

    /** A package whose product info on the sticker CDN gives no validity period (0 days) never expires. */
    public boolean isPermanent(long packageId)
    {
        Integer days = validDays(packageId);
        return days != null && days.intValue() <= 0;
    }

    /** The validity period in days that the package's product info on the sticker CDN gives, or null when it cannot be read. */
    static Integer validDays(long packageId)
    {
        try {
            return Integer.valueOf(StickerPackageInfo.parse(StickerFileDownloader.getProductInfo(packageId)).validDays);
        } catch (Exception e) {
            return null;
        }
    }

    /** When the package was added to the user's packages, or the given time when it is not there. */
    static long getCreatedTime(long packageId, long otherwise)
    {
        Cursor cursor = db().query("sticker_package", new String[] { "created_time" }, "package_id = ?",
            new String[] { String.valueOf(packageId) }, null, null, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : otherwise;
        } finally {
            cursor.close();
        }
    }
}
