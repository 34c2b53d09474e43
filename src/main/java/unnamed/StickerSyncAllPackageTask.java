/*
 * Syncs the owned sticker packages between the shop's product list and the local package table.
 * syncAllPackages first pages through the product list into a SparseArray keyed by product id,
 * then buildSyncList diffs it against every database row, producing one StickerSyncItem for each
 * row or product that needs a change. All row writes happen in a single transaction. Only after
 * that commit does the task start installs, history deletion, and package or metadata downloads.
 * It then waits on the download futures in order and records new-version flags. Finally it raises
 * the new-badge setting if a non-forced sync found a new version, stamps the last sync time, and
 * reports whether anything changed.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.quatenex.line.android.model.SticonPackage;
import jp.quatenex.line.android.util.LocaleUtils;

public final class StickerSyncAllPackageTask extends ListenableTask {

    private static final String TAG = "Sticon.BO.SticonSyncAllPackageTask";

    /**
     * Factory that builds this task from a StickerSyncRequest.
     */
    public static final TaskFactory FACTORY = new StickerSyncAllPackageTaskFactory();

    /** 同期するパッケージ数の上限 */
    private static final int MAX_STICKER_COUNT_TO_SYNC_IMMEDIATELY = 500;

    /** 一度に取得するスタンプの数 */
    private static final int FETCH_MAX_COUNT = 100;

    StickerSyncAllPackageTask(StickerSyncRequest ignored) {
        super(ignored);
    }

    @Override
    protected final Object doInBackground(Object data) throws InterruptedException, ExecutionException {
        return syncAllPackages((StickerSyncRequest) data);
    }

    @Override
    protected final void onCancelRequested(boolean userAction) {
    }

    /**
     * 自分が所有するすべてのスタンプのパッケージを同期する.
     *
     * @param request 同期のリクエスト
     */
    private static Boolean syncAllPackages(StickerSyncRequest request) throws InterruptedException, ExecutionException {
        //  スタンプ取得.
        SparseArray<SticonPackage> packageCache = new SparseArray<SticonPackage>();
        // The offset and count both start at 0, so orderNum values are 1-based across all pages.
        collectPackages(0, 0, packageCache);

        // result records whether a non-forced sync found a new version. It drives the badge, not
        // the return value.
        boolean result = false;

        SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);

        // 1.サーバから取得したPackageで更新する
        List<StickerSyncItem> items;

        try {
            // All row changes from the diff commit together. If anything throws before
            // setTransactionSuccessful, endTransaction rolls them back, the exception leaves the
            // method, and no downloads start.
            db.beginTransaction();

            {
                Cursor cursor = null;

                // The cursor must be fully read by buildSyncList inside this block, because it is
                // closed before the writes below.
                try {
                    // DBにあるstickerを取得
                    cursor = ChangeNotifier.queryAll(db);
                    // DB、Packageリストの差分を取得
                    items = buildSyncList(cursor, packageCache);

                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            // 2.追加削除更新情報をDBに登録する
            for (StickerSyncItem item : items) {
                SticonPackage pkg = item.pkg;

                switch (item.action) {
                // New package: only a row is inserted here. With force, the new version goes into
                // the slot that otherwise gets 0, and no badge is raised.
                case 1: // 新規インストール

                    // 新規インストールは更新情報をDBにのみ登録する
                    ChangeNotifier.updateRow(db, pkg.packageId, pkg.packageVersion, -1, pkg.metaVersion, -1, pkg.newVersion, request.force ? pkg.newVersion : 0, pkg.orderNum, -1L, -1L);

                    // A non-forced new install raises the badge only when the server reports a
                    // newVersion above 0.
                    if (!request.force && pkg.newVersion > 0) {
                        result = true;
                    }

                    break;

                case 2: { // DBの内容のみを更新
                    // Case 2 writes only the fields the diff flagged, plus orderNum, whose flag is
                    // always true here.
                    boolean pkgRdyVerUpdate = item.pkgUpdated;
                    boolean metaRdyVerUpdate = item.metaUpdated;

                    ChangeNotifier.updateColumns(db, pkg.packageId, pkgRdyVerUpdate, pkg.packageVersion, false, -1, metaRdyVerUpdate, pkg.metaVersion, false, -1, item.newVersionAvailable, pkg.newVersion, request.force, pkg.newVersion, true, pkg.orderNum, false, -1L, false, -1L);

                    if (item.newVersionAvailable && !request.force) {
                        result = true;
                    }

                    break;
                }

                case 3: { // 削除
                    // Removal writes -1 in the position that carries orderNum in the other calls.
                    // buildSyncList treats an orderNum of 0 or less as not installed, so this row
                    // is not reported for removal again on the next sync.
                    ChangeNotifier.updateColumns(db, item.removedPkgId, false, -1, false, -1, false, -1, false, -1, false, -1, false, -1, true, -1, false, -1L, false, -1L);

                    break;
                }

                // Cases 4 and 5 update the version columns and orderNum now. The new-version flag
                // is written later, and only after the download finishes.
                case 4: // パッケージの更新
                case 5: { // メタデータの更新
                    ChangeNotifier.updateColumns(db, pkg.packageId, item.pkgUpdated, pkg.packageVersion, false, -1, item.metaUpdated, pkg.metaVersion, false, -1, false, -1, false, -1, true, pkg.orderNum, false, -1L, false, -1L);

                    break;
                }
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // 3. 各パッケージのダウンロード
        List<AttachmentSource> updateTasks = new ArrayList<AttachmentSource>();

        // This pass runs outside the transaction, so a failure here leaves the committed rows in
        // place.
        for (StickerSyncItem item : items) {
            SticonPackage pkg = item.pkg;

            switch (item.action) {
            case 1: {
                // インストール
                StickerFileFetcher.getInstance().startInstall(pkg.packageId, pkg.packageVersion);
                break;
            }

            case 3: {
                // 削除
                StickerHistoryManager.getInstance().deleteSticonHistoryByPackageId(item.removedPkgId);
                break;
            }

            case 4: {
                // MJ download
                TaskFuture task = StickerFileFetcher.getInstance().updatePackage(pkg.packageId, pkg.packageVersion, pkg.metaVersion);
                // The future travels with its item so that the post-download step knows which
                // package to flag.
                updateTasks.add(new AttachmentSource(task, item));
                break;
            }

            case 5: {
                TaskFuture task = StickerFileFetcher.getInstance().updateMetaData(pkg.packageId, pkg.packageVersion, pkg.metaVersion);
                updateTasks.add(new AttachmentSource(task, item));

                break;
            }
            }
        }

        try {
            for (AttachmentSource taskAndItem : updateTasks) {
                Future<?> task = (Future<?>) taskAndItem.first;
                StickerSyncItem syncItem = (StickerSyncItem) taskAndItem.second;
                // Blocks until each download finishes, in list order. An ExecutionException from
                // one download ends the loop, so later packages are not flagged; the finally still
                // applies the badge if result is already true.
                task.get();

                if (syncItem.newVersionAvailable) {
                    SticonPackage pkg = syncItem.pkg;
                    // Only now, with the download complete, is the new-version pair written,
                    // together with the forced pair when force is set.
                    ChangeNotifier.updateColumns(db, pkg.packageId, false, -1, false, -1, false, -1, false, -1, syncItem.newVersionAvailable, pkg.newVersion, request.force, pkg.newVersion, false, -1, false, -1L, false, -1L);

                    if (!request.force) {
                        result = true;
                    }
                }
            }
        }
        finally {
            // Runs even when a get throws, so a badge that has already been earned is still shown.
            if (result) {
                // ステッカータブに新着表示を有効化する
                AppServices.getSettings().putBoolean(SettingKey.STICON_SHOW_NEW_BADGE_TO_ESK_TAB, true);
            }
        }

        // 同期の最終更新時間を更新する
        AppServices.getSettings().putLong(SettingKey.STICON_LAST_SYNCED_TIME, System.currentTimeMillis());
        // True whenever any change was found, even a row-only update. This is independent of
        // result.
        return items.size() > 0;
    }

    /**
     * 全スタンプのパッケージ情報を収集する.
     *
     * @param start
     *            スタンプ一覧取得のオフセット
     * @param totalCount
     *            スタンプのカウント数
     * @param packageCache
     *            取得したスタンプを格納するキャッシュ
     */
    private static void collectPackages(int start, int totalCount, SparseArray<SticonPackage> packageCache) {
        // Each pass requests one page at offset start, using the current country code and user id.
        while (true) {
            List<ShopProduct> products = ShopClient.getInstance().getProductList("sticonshop", start,
                    new ShopRequestParams(LocaleUtils.getCountryCode(), AppServices.getAccount().getUserId())).products;

            // count carries the running position across pages. When the first page holds 100
            // products, the first product of the second page gets orderNum 101.
            int count = totalCount;

            for (ShopProduct product : products) {
                Map<String, String> data = product.properties;

                int productId = parseIntOrMinusOne(product.productId);
                int resourceInfoVer = parseIntOrMinusOne(data.get("pkgVersion"));
                int newVerFlag = parseIntOrMinusOne(data.get("newVersion"));
                int metaVer = parseIntOrMinusOne(data.get("metaVersion"));

                // Products with unparsable or non-positive ids are skipped, but count still
                // advances, so later orderNum values keep their positions.
                if (productId > 0) {
                    SticonPackage sip = new SticonPackage(productId, resourceInfoVer);
                    sip.newVersion = newVerFlag;
                    sip.metaVersion = metaVer;
                    sip.orderNum = count + 1;

                    packageCache.put(productId, sip);
                }

                // パッケージのカウント
                count++;
            }

            // totalCount is the count before this page. With full pages of 100, the pages start at
            // 0, 100, …, 500, and the page at 500 is merged and then ends the loop, so at most 600
            // products are read. A short page ends the loop sooner.
            if (products.size() < FETCH_MAX_COUNT || totalCount >= MAX_STICKER_COUNT_TO_SYNC_IMMEDIATELY) {
                // 最後のページまで取得したか、上限に達した
                break;
            }

            // The next offset is the number of products seen so far.
            start = count;
            totalCount = count;
        }
    }

    /**
     * Integer値に変換する.変換に失敗した場合は「-1」を返す.
     *
     * @param str 変換元になる文字列
     * @return 変換した値、または-1
     */
    private static int parseIntOrMinusOne(String str) {
        int result;

        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing property
            // gives -1 as well.
            result = Integer.parseInt(str);
        }
        catch (Exception e) {
            result = -1;
        }

        return result;
    }

    /**
     * Diffs the database rows against packageCache, removing each matched entry, so what remains
     * afterwards is on the server but not in the database.
     */
    private static List<StickerSyncItem> buildSyncList(Cursor cursor, SparseArray<SticonPackage> packageCache) {
        List<StickerSyncItem> result = new ArrayList<StickerSyncItem>();

        // stickers 内のパッケージと、取得したパッケージで差分をまとめる
        if (cursor.moveToFirst()) {
            do {
                StickerSyncItem item = new StickerSyncItem();
                // A missing column reads as -1, which can never match a cache key because only
                // positive product ids are cached.
                int productId = SticonPackageTable.sticonPkgId.getInt(cursor, -1);
                SticonPackage pkg = packageCache.get(productId);

                // Removing the match here is what keeps the product out of the new-install pass at
                // the end.
                if (pkg != null) {
                    // 取得したスタンプ情報
                    packageCache.remove(productId);
                    int rdyVerIdNew = pkg.packageVersion;
                    int newFlagNew = pkg.newVersion;
                    int metaVerNew = pkg.metaVersion;
                    int orderNumNew = pkg.orderNum;

                    // DBの値
                    int rdyVerIdOld = SticonPackageTable.sticonPkgVer.getInt(cursor, -1);
                    int newFlagOld = SticonPackageTable.newFlagVer.getInt(cursor, -1);
                    int metaVerOld = SticonPackageTable.metaDataVer.getInt(cursor, -1);
                    int orderNumOld = SticonPackageTable.orderNum.getInt(cursor, -1);

                    // 最後にダウンロードした値
                    int downloadedRdyVerIdOld = SticonPackageTable.downloadedSticonPkgVer.getInt(cursor, -1);
                    int downloadedMetaVerOld = SticonPackageTable.downloadedMetaDataVer.getInt(cursor, -1);

                    // Package and new-version changes count only when the value increases, while
                    // any difference in metaVersion or orderNum counts. A lower metaVersion from
                    // the server therefore still sets metaUpdated.
                    boolean pkgRdyVerUpdate = rdyVerIdNew > rdyVerIdOld;
                    boolean newFlagVerUpdate = newFlagNew > newFlagOld;
                    boolean metaVerUpdate = metaVerNew != metaVerOld;
                    boolean orderNumUpdate = orderNumNew != orderNumOld;
                    // These compare against the last downloaded versions. For example, downloaded
                    // package 3 and server package 4 gives pkgRdyUpdate and action 4.
                    boolean pkgRdyUpdate = downloadedRdyVerIdOld < rdyVerIdNew;
                    boolean metaRdyUpdate = downloadedMetaVerOld < metaVerNew;

                    item.pkg = pkg;
                    item.pkgUpdated = pkgRdyVerUpdate;
                    item.metaUpdated = metaVerUpdate;
                    item.newVersionAvailable = newFlagVerUpdate;

                    // A downloaded version above 0 means content was fetched before. Package
                    // updates take precedence over metadata updates, which take precedence over
                    // row-only changes. Rows with nothing downloaded always get action 2.
                    if (downloadedRdyVerIdOld > 0) {
                        // ダウンロード済みである

                        if (pkgRdyUpdate) {
                            // パッケージの更新
                            item.action = 4;
                        } else if (metaRdyUpdate) {
                            // メタデータの更新
                            item.action = 5;
                        } else if (pkgRdyVerUpdate || newFlagVerUpdate || metaVerUpdate || orderNumUpdate) {
                            // サーバ側でなにかスタンプの内容に更新があった
                            // DBの内容のみを更新する
                            item.action = 2;
                        } else {
                            // 特に更新無し
                            item.action = -1;
                        }
                    } else {
                        // ダウンロード未（インストール要求）
                        // DBの内容のみを更新する
                        item.action = 2;
                    }
                } else {
                    // A row missing from the server list is removed only if its orderNum is
                    // positive; rows already set to -1 by an earlier removal are skipped.
                    int orderNum = SticonPackageTable.orderNum.getInt(cursor, -1);

                    if (orderNum > 0) {
                        // 既にインストールしたものを削除する
                        item.action = 3;
                        item.removedPkgId = productId;
                    } else {
                        // 更新無し
                        item.action = -1;
                    }
                }

                // Items with action -1 are dropped, so every returned item has an action from 1 to
                // 5.
                if (item.action > 0) {
                    // 何かしらの変更処理が生じる動作だけを保持する
                    result.add(item);
                }
            }
            while (cursor.moveToNext());
        }

        // 差分項目作成。パッケージは存在するが、DBに存在しない場合
        for (int i = 0; i < packageCache.size(); i++) {
            // Whatever is left in packageCache had no database row, so each entry becomes a new
            // install that carries its server data.
            StickerSyncItem item = new StickerSyncItem();
            // 新規インストール
            item.action = 1;
            item.pkg = packageCache.valueAt(i);
            result.add(item);
        }

        return result;
    }
}
