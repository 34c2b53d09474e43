/*
 * Downloads a package's metadata JSON when needed, loads it as a SticonPackage plus a per-sticker
 * SticonInfo map, and writes both to the main database in one transaction. updateMetaData keeps
 * the download future in pendingUpdate so that onCancelRequested can cancel it. It waits on that
 * future, then calls loadMetaData and saveMetaData. saveMetaData refuses to write when the
 * database already holds a newer package version. Otherwise it updates or inserts the package row,
 * replaces all sticker rows for the package, and inserts a sticker package record when one is
 * referenced and missing. A positive id from that last step triggers a refresh request.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.concurrent.Future;

import jp.quatenex.line.android.model.SticonInfo;
import jp.quatenex.line.android.model.SticonPackage;

/**
 * メタデータを更新するタスク.
 *
 */
public final class StickerUpdateMetaDataTask extends ListenableTask {

    public static final TaskFactory FACTORY = new StickerUpdateMetaDataTaskFactory();

    private static final String TAG = "Sticon.BO.SticonUpdateMetaDataTask";

    /** 現処理中のFuture */
    private TaskFuture pendingUpdate;

    StickerUpdateMetaDataTask(StickerResourceRequest ignored) {
        super(ignored);
    }

    @Override
    protected final Object doInBackground(Object data) throws Exception {
        return updateMetaData((StickerResourceRequest) data);
    }

    @Override
    protected final void onCancelRequested(boolean userAction) {
        // The field is read into a local once, so the null check and the cancel act on the same
        // future.
        Future update = pendingUpdate;

        if (update != null) {
            update.cancel(userAction);
        }
    }

    /**
     * メタデータを更新
     *
     * @param resourceInfo スタンプパッケージを表す情報
     */
    private Void updateMetaData(StickerResourceRequest resourceInfo) throws Exception {
        Void result = null;

        // サーバにmetaJsonをリクエストして取得
        long pkgDatabaseId;

        try {
            // The package 1, version 2, meta 1 triple, which StickerJsonParseTask reads from a raw
            // resource, is not downloaded.
            if (resourceInfo.packageId != 1 || resourceInfo.packageVersion != 2 || resourceInfo.metaVersion != 1) {
                // packageId:1 ver:2 meta:1 以外のみオンラインから取得する
                pendingUpdate = StickerFileFetcher.getInstance().downloadMetaData(resourceInfo);
                // Blocks until the download finishes. A failed download surfaces here as an
                // exception, and nothing is saved.
                pendingUpdate.get();
            }

            AttachmentSource pair = StickerFileFetcher.getInstance().loadMetaData(resourceInfo.packageId, resourceInfo.packageVersion, resourceInfo.metaVersion);

            // The pair's parts are cast to SticonPackage and SparseArray<SticonInfo>; parts of
            // other types throw ClassCastException.
            pkgDatabaseId= saveMetaData(resourceInfo, (SticonPackage) pair.first, (SparseArray<SticonInfo>) pair.second);
        }
        catch (Throwable e) {
            // Exceptions are rethrown unchanged. Errors and other Throwables are wrapped in
            // RuntimeException to fit the throws Exception signature.
            if (e instanceof Exception) {
                throw (Exception) e;
            }
            throw new RuntimeException(e);
        }

        // Only a newly inserted sticker package record yields a positive id; -1 skips the refresh.
        if (pkgDatabaseId > 0) {
            try {
                // A refresh failure is swallowed, so the metadata save still completes normally.
                RefreshService.getInstance().requestStickerPackage(pkgDatabaseId);
            }
            catch (Throwable e) {
            }
        }

        return result;
    }

    /**
     * Returns the sticker package id it inserted, or -1 when none was inserted or the write was
     * refused.
     */
    private static long saveMetaData(StickerResourceRequest stickerRequest, SticonPackage pkg, SparseArray<SticonInfo> stickerInfos) {
        SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
        long pkgDatabaseId = -1;
        
        try {
            // All writes below commit together. An exception or the early return leaves
            // setTransactionSuccessful uncalled, so endTransaction rolls back.
            db.beginTransaction();
            
            // pkgのバージョンが古かったらpkgは更新しないように抑制する
            Cursor cursor = null;
            boolean existPkg;

            try {
                cursor = ChangeNotifier.queryByIndex(db, stickerRequest.packageId);
                existPkg = cursor.moveToFirst();

                if (existPkg) {
                    int dbVer = SticonPackageTable.sticonPkgVer.getInt(cursor, -1);
                    int jsonVer = stickerRequest.packageVersion;

                    // For example, database version 5 and request version 4 returns -1 with
                    // nothing written; equal versions proceed.
                    if (dbVer > jsonVer) {
                        return -1;
                    }
                }
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // An existing row receives the requested metaVersion and the JSON's sticker package id
            // and version through the pairs flagged true. Without a row, one is inserted with the
            // package header fields and the requested metaVersion.
            if (existPkg) {
                // update
                int meteVer = stickerRequest.metaVersion;
                ChangeNotifier.updateColumns( 
                        db,
                        stickerRequest.packageId,
                        false, -1,
                        false, -1,
                        false, -1,
                        true, meteVer,
                        false, -1,
                        false, -1,
                        false, -1,
                        true, pkg.stickerPackageId,
                        true, pkg.stickerPackageVersion );
            } else {
                // insert
                ChangeNotifier.updateRow( 
                        db, 
                        stickerRequest.packageId, 
                        pkg.packageVersion,
                        -1, 
                        pkg.metaVersion,
                        stickerRequest.metaVersion, 
                        pkg.newVersion, 
                        -1, 
                        pkg.orderNum, 
                        pkg.stickerPackageId, 
                        pkg.stickerPackageVersion);
            }

            // Sticker rows are deleted and rebuilt from the parsed map, so ids absent from the new
            // JSON disappear. An empty map leaves the package with no sticker rows.
            int productId = stickerRequest.packageId;

            // dropして再insertする stickerInfoは全件をまとめて再生成する
            SticonDao.deleteByPackageId(db, productId);

            for (int i = 0; i < stickerInfos.size(); i++) {
                SticonInfo stickerInfo = stickerInfos.valueAt(i);
                SticonDao.insert( 
                        db, 
                        productId,
                        stickerInfo.sticonId, 
                        stickerInfo.orderNum, 
                        stickerInfo.stickerId, 
                        stickerInfo.keywords );
            }

            // The parse default of -1 for a missing stickerPkgId skips this step.
            if (pkg.stickerPackageId > 0) {
                // パッケージデータベースIDの値が正常に存在し、対応するステッカデータが存在しない場合のみ、ステッカデータを保存する
                Cursor cursor2 = null;
                boolean existContent;

                try {
                    cursor2 = StickerPackageDao.queryById(db, pkg.stickerPackageId);
                    // Any existing row with that id counts as existing, so no second record is
                    // inserted.
                    existContent = cursor2.getCount() > 0;
                } finally {
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }

                if (!existContent) {
                    // ステッカデータを挿入する
                    StickerPackageDao.insert(db, pkg.stickerPackageId, pkg.stickerPackageVersion);
                    // Set only on insert, so the refresh in updateMetaData runs only for a new
                    // record.
                    pkgDatabaseId = pkg.stickerPackageId;
                }
            }

            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
        return pkgDatabaseId;
    }
}
