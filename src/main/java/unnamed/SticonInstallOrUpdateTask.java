/*
 * Installs or updates a sticon package. It first tries to load an already unpacked package;
 * failing that, it downloads the zip, unzips it and loads it. It then writes the package and its
 * items to the main database, clears the bitmap cache and reports the outcome to
 * ChatRecordRepository. The stage field tracks the phase (1 download, 2 unzip, 3 load, 4 database,
 * 5 done), and onProgress uses it to scale sub-task progress.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.concurrent.Future;

import jp.quatenex.line.android.model.SticonItem;
import jp.quatenex.line.android.model.SticonPackage;

public final class SticonInstallOrUpdateTask extends ListenableTask
implements TaskProgressListener
{
  private static final String TAG;
  public static final TaskFactory factory = new SticonInstallOrUpdateTaskFactory();

  private TaskFuture downloadFuture;
  private TaskFuture zipFuture;
  /**
   * Set only by installOrUpdate; onProgress ignores progress that arrives in any stage other than
   * 1 or 2.
   */
  private int stage = 0;

  @Override
  protected final Object doInBackground(Object paramObject) throws Exception
  {
      return installOrUpdate((StickerResourceRequest)paramObject);
  }

  @Override
  protected final void onCancelRequested(boolean paramBoolean)
  {
    cancelFuture(this.downloadFuture, paramBoolean);
    cancelFuture(this.zipFuture, paramBoolean);
  }

  SticonInstallOrUpdateTask(StickerResourceRequest request)
  {
    super(request);
  }



  private static void cancelFuture(Future paramFuture, boolean paramBoolean)
  {
    if (paramFuture != null)
      paramFuture.cancel(paramBoolean);
  }

  // the download covers the first 75% of the progress, unzipping the next 15%
  @Override
  public final void onProgress(float progress)
  {
    // For example, a download that is half done reports 0.375, and an unzip that is half done
    // reports 0.825.
    switch (stage) {
    case 1:
      notifyProgress(progress * 0.75F);
      break;
    case 2:
      notifyProgress(0.75F + 0.15F * progress);
      break;
    default:
      break;
    }
  }

  static
  {
    TAG = "Sticon.BO.SticonInstallOrUpdateTask";
  }


    private Void installOrUpdate( StickerResourceRequest request) throws Exception {
        AttachmentSource attachmentSource = null;

        // The outer try reports every failure as a download failure for this package before
        // rethrowing it.
        try {
            try {
                attachmentSource = StickerFileFetcher.getInstance().loadPackage(request.packageId, request.packageVersion, request.metaVersion);
                stage = 3;
                notifyProgress(0.91999996F);
            } catch (Throwable error1) {
                // A failed load of local files deletes the zip and falls through to a fresh
                // download, because attachmentSource is still null; a load that returns null takes
                // the same path.
                ProductFileManager.getZipFile(request.packageId, request.packageVersion, request.metaVersion).delete();
            }

            if (attachmentSource == null) {
                stage = 1;
                downloadFuture = StickerFileFetcher.getInstance().download( request);

                downloadFuture.setProgressListener(this);
                // Blocks until the download completes; a failure throws and goes to the outer
                // catch.
                downloadFuture.get();

                stage = 2;
                zipFuture = StickerFileFetcher.getInstance().unzip(request.packageId, request.packageVersion, request.metaVersion);

                zipFuture.setProgressListener(this);

                try {
                    // A failed unzip deletes the zip so the next attempt downloads it again, then
                    // rethrows.
                    zipFuture.get();
                } catch (Throwable error2) {
                    ProductFileManager.getZipFile(request.packageId, request.packageVersion, request.metaVersion).delete();
                    throw error2;
                }

                stage = 3;
                try {
                    attachmentSource = StickerFileFetcher.getInstance().loadPackage(request.packageId, request.packageVersion, request.metaVersion);
                } catch (Throwable error3) {
                    ProductFileManager.getZipFile(request.packageId, request.packageVersion, request.metaVersion).delete();
                    throw error3;
                }
                notifyProgress(0.91999996F);
            }

            final SticonPackage sticonPkg = (SticonPackage)attachmentSource.sticonPackage;
            final long stickerPkgId = sticonPkg.stickerPackageId;
            long stickerPkgVersion = sticonPkg.stickerPackageVersion;

            // The linked sticker package is refreshed only when both its id and its version are
            // positive.
            if ((stickerPkgId > 0L) && (stickerPkgVersion > 0L)) {
                RefreshService.getInstance();

                RefreshService.requestStickerPackage(stickerPkgId, stickerPkgVersion, true, true);
            }

            this.stage = 4;
            SticonPackage sticonPkg2 = (SticonPackage)attachmentSource.sticonPackage;
            SparseArray stickons = (SparseArray)attachmentSource.stickons;
            SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);

            try {
                db.beginTransaction();

                int sticonPkgId = sticonPkg2.id;
                int toVer = sticonPkg2.version;
                Cursor cursor = null;
                boolean isVisible = false;
                boolean hasNewerVersion = false;
                try {
                    cursor = ChangeNotifier.queryByIndex(db, sticonPkgId);
                    // moveToFirst is true only if a row for this package already exists, and that
                    // decides between update and insert below.
                    isVisible = cursor.moveToFirst();
                    // a newer version already stored is left untouched
                    hasNewerVersion = (isVisible) && (SticonPackageTable.sticonPkgVer.getInt(cursor, -1) > toVer);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // When a newer version is stored, setTransactionSuccessful is skipped and nothing
                // is written. An equal version is rewritten.
                if (!hasNewerVersion) {
                    if (isVisible) {
                        // Pairs passed false with -1 are left out of the update. The remaining
                        // pairs write the package version, the request's package and meta
                        // versions, and the linked sticker package id and version.
                        ChangeNotifier.updateColumns(db, sticonPkgId, true, sticonPkg2.version, true, request.packageVersion, false, -1, true, request.metaVersion, false, -1, false, -1, false, -1, true, sticonPkg2.stickerPackageId, true, sticonPkg2.stickerPackageVersion);
                    } else {
                        ChangeNotifier.updateRow(db, sticonPkgId, sticonPkg2.version, request.packageVersion, sticonPkg2.metaVersion, request.metaVersion,  sticonPkg2.newFlagVersion, sticonPkg2.confirmedFlagVersion, sticonPkg2.orderNum, Long.valueOf(sticonPkg2.stickerPackageId), Long.valueOf(sticonPkg2.stickerPackageVersion));
                    }

                    // Items are replaced as a whole: all rows for the package are deleted, then
                    // each SparseArray entry is inserted in index order, inside the same
                    // transaction.
                    StickerItemDao.deleteByPackage(db, sticonPkgId);
                    for (int i = 0; i < stickons.size(); i++) {
                        SticonItem stickon = (SticonItem)stickons.valueAt(i);
                        StickerItemDao.insert(db, sticonPkgId, stickon.sticonCode, stickon.orderNum, stickon.keywordResId, stickon.name);
                    }

                    db.setTransactionSuccessful();
                }
            } finally {
                // Runs even when a query or insert throws, so a begun transaction is ended;
                // without setTransactionSuccessful the changes are rolled back.
                db.endTransaction();
            }
            notifyProgress(0.96F);

            // Cleared after the database step, including when a newer stored version caused the
            // write to be skipped.
            StickerBitmapCache.clearCache();

            this.stage = 5;
            ChatRecordRepository.getInstance().onDownloadSucceeded("sticonshop", String.valueOf(request.packageId), request.packageVersion);
            notifyProgress(1.0F);

            return null;
        } catch (Throwable installError) {
            ChatRecordRepository.getInstance().onDownloadFailed("sticonshop", String.valueOf(request.packageId), request.packageVersion);
            // Exceptions are rethrown unchanged; other Throwables, such as Errors, are wrapped in
            // RuntimeException to fit the throws clause.
            if ((installError instanceof Exception)) {
                throw ((Exception)installError);
            }
            throw new RuntimeException(installError);
        }
    }

}
