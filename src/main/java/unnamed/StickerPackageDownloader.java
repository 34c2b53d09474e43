/*
 * Downloads a sticker package zip, extracts its files and records the package and its stickers in
 * the main database. In DOWNLOAD mode, run first registers the package row when its stored tab
 * icon is missing and then marks the package as downloading; SYNC skips both steps and the
 * intermediate progress reports. Both modes fetch and extract the zip only when the product info
 * or a tab file is missing on disk. They then read those files back, save the records in one
 * transaction and report success. Cancellation is polled through checkCancelled and the two
 * listener objects, and a failure in DOWNLOAD mode resets the status to NEED_DOWNLOAD.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.util.ReferenceTime;

/**
 * 스티커패키지를 다운로드하고 압축을 해제하여 저장하는 작업 클래스.
 * 발생한 예외는 {@link #getError()}로 확인할 수 있다.
 */
public final class StickerPackageDownloader implements Runnable {

    /**
     * extractArchive matches entry names against these patterns; a plain sticker image is a number
     * followed by .png at the archive root, such as 12.png, and animation and sound entries carry
     * the same number under their subfolders.
     */
    private static final Pattern stickerImagePattern = Pattern.compile("^[0-9]+.png$");
    private static final Pattern animationImagePattern = Pattern.compile("^animation/[0-9]+.png$");
    private static final Pattern soundPattern = Pattern.compile("^sound/[0-9]+.m4a$");
    private static final Pattern keyImagePattern = Pattern.compile("^[0-9]+_key.png$");
    private static final Pattern productInfoPattern = Pattern.compile("^productInfo.meta$");
    private static final Pattern tabOnPattern = Pattern.compile("^tab_on.png$");
    private static final Pattern tabOffPattern = Pattern.compile("^tab_off.png$");

    /**
     * 다운로드 작업 정보
     */
    final DownloadTask request;
    /**
     * SYNC when built from a package id and version, DOWNLOAD when built from a caller-supplied
     * DownloadTask; only DOWNLOAD registers the row, writes download status, counts zip entries
     * and reports intermediate progress.
     */
    final SyncMode mode;

    /**
     * Overall progress shared with PackageDownloadProgressListener: the download phase sets it to
     * at most 70, extractArchive adds up to 25 more, and run reports 100 at the end.
     */
    int progressPercent;
    /**
     * Tab icon bytes read back from the extracted files; run may copy one into the other when only
     * one is empty, and saveStickerData stores both in the package row.
     */
    private byte[] tabImageOn;
    private byte[] tabImageOff;
    /**
     * Parsed product info from the extracted meta file; saveStickerData reads its sticker list and
     * metadata, so it must be set before that call.
     */
    private StickerPackageInfo packageData;
    /**
     * Set only by the generic failure path of run; cancellation leaves it null.
     */
    private Exception error;
    /**
     * Passed to the archive download so that, once the content length is known, twice that much
     * external space is ensured.
     */
    private final ContentLengthListener progressCallback = new StickerPackageSpaceReserver(this);

    /**
     * @param packageId 패키지 아이디
     * @param version 패키지 버전
     */
    public StickerPackageDownloader(long packageId, long version) {
        // Sync constructor: builds its own DownloadTask with a null first argument and runs in
        // SYNC mode.
        this(new DownloadTask(null, packageId, version), SyncMode.SYNC);
    }

    public StickerPackageDownloader(DownloadTask model) {
        // Download constructor: uses the caller's task in DOWNLOAD mode, so cancellation through
        // request.cancelled and the notify callbacks go to that task.
        this(model, SyncMode.DOWNLOAD);
    }

    private StickerPackageDownloader(DownloadTask request, SyncMode mode) {
        this.request = request;
        this.mode = mode;
    }

    /**
     * 다운로드 과정에서 발생한 예외를 반환한다.
     * 
     * @return 발생한 Exception. 없을 경우 null을 반환한다.
     */
    public Exception getError() {
        return error;
    }

    @Override
    public void run() {
        // Everything below runs inside one try, so cancellation and any other exception reach the
        // handlers at the end, which revert the download status and notify the request.
        try {
            //다운로드 시작 여부 기록
            request.started = true;

            // Checked before any database or network work, so a task cancelled before it starts
            // only reverts status and reports cancellation.
            checkCancelled();

            if (mode == SyncMode.DOWNLOAD) {
                //다운로드일 경우에는 현재 패키지가 등록되었는지 확인하고
                //등록이 되어있지 않다면 탭 아이콘 등을 다운로드 하여 등록한다.

                byte[] tabDataOn = null;
                //탭 on 아이콘이 존재하는지 확인
                Cursor c = null;
                try {
                    // A missing normal thumbnail in the package row, or no row at all, leaves
                    // tabDataOn null and triggers registration below.
                    c = ContentDao.queryByKey(DatabaseManager.getReadableDatabase(DbType.MAIN), request.packageId);
                    if (c.moveToFirst()) {
                        tabDataOn = StickerPackageTable.thumbnailNormal.getBytes2(c);
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

                //탭이 없을 경우에는 정보를 다운로드하여 등록한다.
                if (tabDataOn == null) {
                    //필요한 파일을 다운로드한다.
                    byte[] tabImageOn = StickerFileDownloader.downloadTabOnImage(request.packageId);
                    byte[] tabImageOff = StickerFileDownloader.downloadTabOffImage(request.packageId);
                    String productInfoJson = StickerFileDownloader.getProductInfo(request.packageId);

                    // All three pieces must be non-empty; otherwise registration is skipped and
                    // the flow goes on to record the downloading status, and saveStickerData later
                    // writes the row from the extracted files either way.
                    if (tabImageOn != null && tabImageOn.length > 0 && tabImageOff != null && tabImageOff.length > 0 && StringUtils.isNotEmpty(productInfoJson)) {
                        //productInfoJsonが正常場合のみパッケージを追加する
                        StickerPackageInfo productInfo = StickerPackageInfo.parse(productInfoJson);

                        //まずインサートを試み、失敗した場合はアップデートに切り替える。
                        try {
                            ContentDao.insertWithMaps(DatabaseManager.getWritableDatabase(DbType.MAIN), request.packageId,
                                    productInfo.titles, productInfo.authors, productInfo.onSale,
                                    request.packageVersion, productInfo.validDays, productInfo.animationType,
                                    tabImageOn, tabImageOff);
                        } catch (Exception e) {
                            // Reached when the insert throws; the same values are then written
                            // over the existing row, with both tab-image update flags set to true.
                            ContentDao.updateFull(DatabaseManager.getWritableDatabase(DbType.MAIN), request.packageId,
                                    productInfo.titles, productInfo.authors, productInfo.onSale,
                                    request.packageVersion, productInfo.validDays, productInfo.animationType,
                                    true,
                                    tabImageOn, true,
                                    tabImageOff);
                        }
                    }

                }

                //ダウンロード状態を記録する
                SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
                // The counter increment and the status change are committed together or not at
                // all.
                db.beginTransaction();
                try {
                    // isPackageStored reports the row's sendable flag, not mere existence; when it
                    // is false the counter is bumped by one and the status update is told so
                    // through its last argument.
                    boolean readHistory = isPackageStored(db);
                    if (!readHistory) {
                        ContentDao.incrementCounter(db, 1);
                    }

                    //시작 타임 기록
                    ContentDao.updateStatusAndTime(db, request.packageId, DownloadStatus.DOWNLOADING, System.currentTimeMillis(), !readHistory);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                long packageId = request.packageId;
                Bundle params = new Bundle();
                // Action code 3 is sent once the package is marked as downloading; the success
                // path sends action 2.
                params.putInt("StickerPackageEvent.action", 3);
                params.putLong("StickerPackageEvent.packageId", packageId);
                EventDispatcher.getInstance().dispatch(EventType.StickerPackage, params);
            }

            //다운로드/동기화를 모두 처리
            if (!hasExtractedFiles()) { //zipファイルは未解凍。まず解凍してから、読み込む。
                // Reached only when hasExtractedFiles finds the product info or a tab file
                // missing; otherwise files from an earlier extraction are reused and nothing is
                // downloaded.
                checkCancelled();

                StickerType animationType = null;

                Cursor c = null;
                // 기본 데이터가 없을 경우에는 제품 정보를 받아 등록한다.
                try {
                    c = ContentDao.queryByKey(DatabaseManager.getReadableDatabase(DbType.MAIN), request.packageId);
                    if (c.moveToFirst()) {
                        // The stored option type decides which zip to fetch; a missing value
                        // defaults to the ordinal of NONE.
                        int animationTypeInt = StickerPackageTable.optionType.getInt(c, StickerType.NONE.ordinal());
                        animationType = StickerType.fromIndex(animationTypeInt);
                    } else {
                        // With no row yet, which can happen in SYNC mode since it skips
                        // registration, product info is fetched and a row without tab images is
                        // inserted so the animation type is known.
                        String productInfoJson = StickerFileDownloader.getProductInfo(request.packageId);
                        StickerPackageInfo productInfo = StickerPackageInfo.parse(productInfoJson);
                        animationType = productInfo.animationType;
                        ContentDao.insertWithMaps(DatabaseManager.getReadableDatabase(DbType.MAIN), request.packageId, productInfo.titles, productInfo.authors, productInfo.onSale, request.packageVersion, productInfo.validDays, productInfo.animationType, null, null);
                    }

                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

                OutputStream os = null;
                try {
                    //옵션 타입에 따라 받을 zip 주소를 정한다.
                    String url;
                    // A null or NONE type selects the plain stickers zip; any other type selects
                    // the sticker pack zip, for the same id and version.
                    if (animationType == null || animationType == StickerType.NONE) {
                        url = StickerUrls.getStickersZipUrl(request.packageId, request.packageVersion);
                    } else {
                        url = StickerUrls.getStickerPackZipUrl(request.packageId, request.packageVersion);
                    }

                    File localFile = StickerFiles.getPackageFile(request.packageId, request.packageVersion);
                    // A leftover archive from an earlier attempt is removed first; if it cannot be
                    // deleted the download aborts with an IOException.
                    if (localFile.exists() && !localFile.delete()) {
                        throw new IOException("failed delete file. path=" + localFile.getAbsolutePath());
                    }

                    ElapsedTimeTracker tracker = null;
                    MessageType messageType = MessageType.STICKER_PACKAGE;
                    tracker = ElapsedTimeTracker.getInstance();
                    try {
                        tracker.markReceiveStart(url);
                        //다운로드에 필요한 스트림을 구성한다.
                        os = new BufferedOutputStream(new FileOutputStream(localFile));
                        // Streams the archive to disk while the listener reports progress, the
                        // cancel check lets the downloader poll request.cancelled, and
                        // progressCallback reserves space once the length is known.
                        StickerFileDownloader.downloadToStream(url, os, new PackageDownloadProgressListener(this), new PackageDownloadCancelCheck(this), progressCallback);
                        os.flush();
                        // Elapsed time is recorded with the size of the written file; any failure
                        // is recorded and rethrown so run's handlers still see it.
                        tracker.recordReceiveElapsed(messageType, url, localFile.length());
                    } catch (Exception e) {
                        tracker.recordReceiveFailure(messageType, url, e);
                        throw e;
                    }
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            // A failure to close is reported to the request but not thrown, so an
                            // otherwise completed download still proceeds to extraction.
                            request.notifyError(e);
                        }
                    }
                }
                //ダウンロード完了
                extractArchive();
            }

            // Tab images and product info are read back from disk in both cases, whether just
            // extracted or left from an earlier run.
            tabImageOn = StickerFiles.readTabOnBytes(request.packageId, request.packageVersion);
            tabImageOff = StickerFiles.readTabOffBytes(request.packageId, request.packageVersion);

            //패키지 데이터 설정
            packageData = readPackageData(StickerFiles.getProductInfoFile(request.packageId, request.packageVersion));

            //비어있는 값을 체크
            boolean packageDataEmpty = packageData == null;
            // A null packageData also counts as having no stickers, so the repair branches below
            // require real sticker data.
            boolean stickerDataEmpty = packageDataEmpty || packageData.stickers.size() <= 0;
            boolean packageTabOnEmpty;
            boolean packageTabOffEmpty;

            packageTabOffEmpty = (tabImageOff == null || tabImageOff.length <= 0);
            packageTabOnEmpty = (tabImageOn == null || tabImageOn.length <= 0);

            //비어있는 값이 하나라도 있으면 검사한다.
            if (packageDataEmpty || stickerDataEmpty || packageTabOnEmpty || packageTabOffEmpty) {
                // 탭온/탭오프 부족한 부분 덮어씌우기
                if (!stickerDataEmpty && packageTabOnEmpty && !packageTabOffEmpty) {
                    // Only one tab image missing while stickers are present is repaired by reusing
                    // the other; for example, an empty tab_on with a present tab_off leaves both
                    // holding the off image.
                    tabImageOn = tabImageOff;
                } else if (!stickerDataEmpty && !packageTabOnEmpty && packageTabOffEmpty) {
                    tabImageOff = tabImageOn;
                } else {
                    //둘다 없을 경우에는 exception message만 길게 완성
                    StringBuilder sb = new StringBuilder();
                    // Any other gap, such as no stickers or both tabs empty, fails the task; the
                    // message joins every empty part, e.g. "packageTabImage(on) is
                    // empty.packageTabImage(off) is empty." when both tabs are missing.
                    if (packageDataEmpty) {
                        sb.append("packageData is empty.");
                    }
                    if (stickerDataEmpty) {
                        sb.append("stickerData is empty.");
                    }
                    if (packageTabOnEmpty) {
                        sb.append("packageTabImage(on) is empty.");
                    }
                    if (packageTabOffEmpty) {
                        sb.append("packageTabImage(off) is empty.");
                    }
                    throw new RuntimeException(sb.toString());
                }
            }

            // Reached only with package data, stickers and both tabs present; the id and version
            // are registered with StickerCache before the database is updated.
            StickerCache.getInstance().setRevision(request.packageId, request.packageVersion);

            long stickerExpiredTerm;
            //만료가 없는 패키지는 최대값을 사용한다.
            if (RefreshService.getInstance().isPermanent(request.packageId)) {
                // Long.MAX_VALUE is positive, so the flag passed to updateMixed below is true for
                // permanent packages.
                stickerExpiredTerm = Long.MAX_VALUE;
            } else {
                // Other packages take the term computed against the current reference time; a
                // value of zero or less makes that flag false.
                stickerExpiredTerm = EventBus.getInstance().getValidTerm(request.packageId, ReferenceTime.now());
            }

            SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
            db.beginTransaction();
            // Sticker records, package metadata and the expiry update share this transaction; an
            // exception in any of them ends it without marking success.
            try {
                //다운로드 성공시 sticker table stickerIndex 항목에 데이터 등록
                saveStickerData();

                // A sendable package keeps its position; otherwise it gets the next sequential
                // index, e.g. a last index of 7 gives 8, passed with the flag true.
                if (isPackageStored(db)) {
                    ContentDao.updateMixed(db, request.packageId, stickerExpiredTerm > 0, Long.valueOf(stickerExpiredTerm), false, null);
                } else {
                    //패키지 순차 인덱스 등록
                    int packageIndex = ContentDao.getLastIndex(db) + 1;
                    ContentDao.updateMixed(db, request.packageId, stickerExpiredTerm > 0, Long.valueOf(stickerExpiredTerm), true, Integer.valueOf(packageIndex));
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            //다운로드가 성공하였으므로 해당 이벤트 전송
            request.notifyProgress(100);
            // Success carries the expiry term computed above; progress was first forced to 100
            // because download and extraction together reach at most 95.
            request.notifySuccess(stickerExpiredTerm);

            long packageId = request.packageId;
            Bundle params = new Bundle();
            // Action code 2 announces the completed package to StickerPackage listeners.
            params.putInt("StickerPackageEvent.action", 2);
            params.putLong("StickerPackageEvent.packageId", packageId);
            EventDispatcher.getInstance().dispatch(EventType.StickerPackage, params);
        } catch (DownloadCancelledException e) {
            // Cancellation resets a DOWNLOAD task to NEED_DOWNLOAD and reports cancellation rather
            // than an error, leaving getError returning null.
            if (mode == SyncMode.DOWNLOAD) {
                ContentDao.updateStatus(DatabaseManager.getWritableDatabase(DbType.MAIN), request.packageId, DownloadStatus.NEED_DOWNLOAD, false, null, null);
            }
            request.notifyCancelled();
        } catch (Exception e) {
            //エラーが発生した場合、ダウンロード状態を戻す
            if (mode == SyncMode.DOWNLOAD) {
                // A failed status revert is swallowed so the original exception is still reported
                // and stored.
                try {
                    ContentDao.updateStatus(DatabaseManager.getWritableDatabase(DbType.MAIN), request.packageId, DownloadStatus.NEED_DOWNLOAD, false, null, null);
                } catch (Exception e2) {
                }
            }
            request.notifyError(e);
            error = e;
        }
    }

    /**
     * Returns the row's sendable flag, or false when the package has no row; the cursor is closed
     * in every case.
     */
    private boolean isPackageStored(SQLiteDatabase db) {
        Cursor c = null;
        try {
            c = ContentDao.queryByKey(db, request.packageId);
            if (c.moveToFirst()) {
                return StickerPackageTable.isSendable.getBoolean(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * 다운로드한 압축 파일에서 필요한 파일을 추출한다.
     * 
     * @throws DownloadCancelledException
     * @throws ExtractException
     */
    private void extractArchive() throws DownloadCancelledException, ExtractException {
        // Checked before opening the archive so a cancel during download stops before any file is
        // written.
        checkCancelled();

        // Stays -1 in SYNC mode, where no extraction progress is computed.
        int totalCount = -1;
        int count = 0;
        int percent = 0;
        File localFile = StickerFiles.getPackageFile(request.packageId, request.packageVersion);

        ZipInputStream zis = null;
        try {
            //파일이 유효한지 확인한다.
            if (!localFile.exists()) {
                // The archive must exist, be a regular file and be readable; each failure becomes
                // an ExtractException through the catch below.
                throw new IOException("not exists file.(path=" + localFile.getAbsolutePath() + ")");
            } else if (!localFile.isFile()) {
                throw new IOException("not available file.(path=" + localFile.getAbsolutePath() + ")");
            } else if (!localFile.canRead()) {
                throw new IOException("cannot read file.(path=" + localFile.getAbsolutePath() + ")");
            }

            if (mode == SyncMode.DOWNLOAD) {
                // Counting takes a separate full pass over the archive and is done only when
                // progress will be reported.
                totalCount = countZipEntries(localFile);
            }
            zis = new LimitedZipInputStream(new BufferedInputStream(new FileInputStream(localFile)), localFile.getParentFile());
            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                // Cancellation is checked per entry here and per buffer inside copyStream.
                checkCancelled();

                // Directory entries produce no file and are not added to count, though
                // countZipEntries includes them in the total.
                if (entry.isDirectory()) {
                    continue;
                }

                String entryName = entry.getName();

                if (stickerImagePattern.matcher(entryName).matches()) {
                    //스티커 이미지

                    try {
                        // The numeric prefix is the sticker index, e.g. 12.png gives 12; a parse
                        // or write failure skips only this entry.
                        int stickerIndex = Integer.parseInt(entryName.substring(0, entryName.indexOf(".png")));
                        File stickerImageFile = StickerFiles.getStickerFile(request.packageId, request.packageVersion, stickerIndex);
                        writeEntryToFile(stickerImageFile, zis);
                    } catch (Exception ignored) {
                    }

                } else if (animationImagePattern.matcher(entryName).matches()) {
                    //애니메이션 스티커 이미지

                    try {
                        // Offset 10 skips the animation/ prefix, so animation/12.png gives 12.
                        int stickerIndex = Integer.parseInt(entryName.substring(10, entryName.indexOf(".png")));
                        File animationImageFile = StickerFiles.getAnimationFile(request.packageId, request.packageVersion, stickerIndex);
                        writeEntryToFile(animationImageFile, zis);
                    } catch (Exception ignored) {
                    }

                } else if (soundPattern.matcher(entryName).matches()) { //sound/(BASE_IMG).m4a

                    try {
                        // Offset 6 skips the sound/ prefix, so sound/12.m4a gives 12.
                        int stickerIndex = Integer.parseInt(entryName.substring(6, entryName.indexOf(".m4a")));
                        File soundFile = StickerFiles.getSoundFile(request.packageId, request.packageVersion, stickerIndex);
                        writeEntryToFile(soundFile, zis);
                    } catch (Exception ignored) {
                    }

                } else if (keyImagePattern.matcher(entryName).matches()) {
                    //스티커키 이미지

                    try {
                        // The part before _key.png is the index, e.g. 12_key.png gives 12.
                        int stickerIndex = Integer.parseInt(entryName.substring(0, entryName.indexOf("_key.png")));
                        File stickerKeyImageFile = StickerFiles.getKeyFile(request.packageId, request.packageVersion, stickerIndex);
                        writeEntryToFile(stickerKeyImageFile, zis);
                    } catch (Exception ignored) {
                    }

                } else if (productInfoPattern.matcher(entryName).matches()) {
                    //패키지 정보

                    File packageDataFile = StickerFiles.getProductInfoFile(request.packageId, request.packageVersion);
                    // Unlike the image entries, a write failure here is not caught per entry and
                    // aborts extraction through the IOException handler.
                    OutputStream os = null;
                    try {
                        os = new BufferedOutputStream(new FileOutputStream(packageDataFile));
                        copyStream(zis, os);
                        os.flush();
                    } finally {
                        if (os != null) {
                            os.close();
                        }
                    }

                } else if (tabOnPattern.matcher(entryName).matches()) {
                    //탭이미지 on

                    File tabOnFile = StickerFiles.getTabOnFile(request.packageId, request.packageVersion);
                    // Tab image failures are not caught here either and abort extraction; tab_on,
                    // tab_off and the product info are the files hasExtractedFiles looks for.
                    writeEntryToFile(tabOnFile, zis);

                } else if (tabOffPattern.matcher(entryName).matches()) {
                    //탭이미지 off

                    File tabOffFile = StickerFiles.getTabOffFile(request.packageId, request.packageVersion);
                    writeEntryToFile(tabOffFile, zis);
                }

                // Every file entry is counted, including names that match no pattern.
                ++count;

                //압축 해제는 전체 진행률의 25%를 차지한다.
                if (mode == SyncMode.DOWNLOAD) {
                    // Extraction adds up to 25 points on top of the download share; e.g. 10 of 40
                    // entries gives 6, reported as progressPercent + 6 only when that value grows.
                    int temp = (int) (((float) count / (float) totalCount) * 100.0f * 0.25f);
                    if (percent < temp) {
                        percent = temp;
                        request.notifyProgress(progressPercent + percent);
                    }
                }
            }
        } catch (IOException e) {
            // I/O failures, including the file checks above, are wrapped in ExtractException.
            throw new ExtractException(this, e);
        } finally {
            // The extraction share is added to the shared progress even when extraction fails.
            progressPercent += percent;
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
                throw new ExtractException(this, e);
            } finally {
                // The archive is deleted after every attempt, so a later run downloads it again
                // unless the product info and both tab files already exist.
                localFile.delete();
            }
        }
    }

    /**
     * Opens its own stream and counts every entry, directories included, closing the stream even
     * when reading fails.
     */
    private static int countZipEntries(File f) throws IOException {
        int count = 0;
        ZipInputStream zis = new LimitedZipInputStream(new BufferedInputStream(new FileInputStream(f)), f.getParentFile());
        try {
            while (zis.getNextEntry() != null) {
                count++;
            }
        } finally {
            zis.close();
        }
        return count;
    }

    /**
     * Replaces targetFile with the current entry's bytes; on an I/O failure or cancellation the
     * partial file is deleted before rethrowing, and the output stream and current entry are
     * closed in the finally block.
     */
    private final void writeEntryToFile(File targetFile, ZipInputStream zis) throws IOException, DownloadCancelledException {
        if (targetFile.exists() && !targetFile.delete()) {
            throw new IOException("failed delete file. path=" + targetFile.getAbsolutePath());
        }

        OutputStream os = null;
        try {
            os = new FileOutputStream(targetFile);
            copyStream(zis, os);
            os.flush();
        } catch (IOException e) {
            targetFile.delete();
            throw e;
        } catch (DownloadCancelledException e) {
            targetFile.delete();
            throw e;
        } finally {
            if (os != null) {
                os.close();
            }
            zis.closeEntry();
        }
    }

    /**
     * 제품 정보파일을 파싱하여 데이터를 생성한다.
     * 
     * @param f 제품정보 파일
     * @return 제품정보 파일 객체
     * @throws IOException 입출력에 실패할 경우 발생한다.
     */
    private static StickerPackageInfo readPackageData(File f) throws IOException {
        // Lines are joined without separators before parsing, so line breaks in the meta file are
        // dropped.
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return StickerPackageInfo.parse(sb.toString());
    }

    /**
     * 패키지에서 압축해제한 파일이 모두 있는지 확인한다.
     * 
     * @return 현재 패키지ID에 해당하는 ZIP의 압축해제 여부. (productInfo.meta와 tab_on, tab_off 파일 중심)
     */
    private final boolean hasExtractedFiles() {
        // True only when the product info and both tab files exist; sticker images are not
        // checked, and a RuntimeException from the path lookup counts as false.
        try {
            if (StickerFiles.getProductInfoFile(request.packageId, request.packageVersion).exists() && StickerFiles.getTabOnFile(request.packageId, request.packageVersion).exists() && StickerFiles.getTabOffFile(request.packageId, request.packageVersion).exists()) {
                return true;
            }
        } catch (RuntimeException e) {
        }
        return false;
    }

    private final void saveStickerData() throws DownloadCancelledException {
        // Runs inside run's transaction, after packageData and the tab images have been set.
        checkCancelled();

        long packageId;
        int stickerIndex;

        Cursor c = null;
        boolean readHistory = false;

        try {
            // Here the mere existence of a row decides between update and insert, unlike
            // isPackageStored, which reads the sendable flag.
            c = ContentDao.queryByKey(DatabaseManager.getReadableDatabase(DbType.MAIN), request.packageId);
            if (c.moveToFirst()) {
                readHistory = true;
            }
        } catch (Exception e) {
            //조회에 실패하면 등록하지 않고 끝낸다.
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
            return;
        }

        try {
            if (c != null) {
                c.close();
            }

            //스티커 인덱스 등록
            RecordDao.deleteRecord(DatabaseManager.getWritableDatabase(DbType.MAIN), request.packageId);

            // Indexes start at 1 and follow the order of the parsed sticker list, e.g. the third
            // sticker gets 3; a record that fails with SQLException is skipped without stopping
            // the loop.
            stickerIndex = 1;
            packageId = request.packageId;
            for (StickerEntry stickerData : (List<StickerEntry>) packageData.stickers) {
                try {
                    RecordDao.upsertRecord(DatabaseManager.getWritableDatabase(DbType.MAIN), stickerData.id, packageId, stickerIndex++, stickerData.width, stickerData.height);
                } catch (SQLException e) {
                }
            }

            // An existing row is updated with the parsed metadata and both tab images, with their
            // update flags true; otherwise a new row is inserted.
            if (readHistory) {
                //기존 데이터가 있으면 업데이트 진행
                ContentDao.updateFull(DatabaseManager.getWritableDatabase(DbType.MAIN), request.packageId, 
                        packageData.titles, 
                        packageData.authors, 
                        packageData.onSale, 
                        request.packageVersion, 
                        packageData.validDays, 
                        packageData.animationType, 
                        true, 
                        tabImageOn, 
                        true, 
                        tabImageOff);
            } else {
                //기존 데이터가 없을 경우 새로삽입
                ContentDao.insertWithMaps(DatabaseManager.getWritableDatabase(DbType.MAIN), request.packageId, 
                        packageData.titles, 
                        packageData.authors, 
                        packageData.onSale, 
                        request.packageVersion, 
                        packageData.validDays, 
                        packageData.animationType, 
                        tabImageOn, 
                        tabImageOff);
            }
        } catch (Exception e) {
            // Any failure after the lookup becomes a RuntimeException, which run reports as an
            // error after reverting the status.
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies in 10240-byte chunks until end of stream; cancellation is checked after each read and
     * before its write, so a cancel leaves partial output for the caller to delete.
     */
    private final void copyStream(InputStream is, OutputStream os) throws IOException, DownloadCancelledException {
        int read = 0;
        byte[] buffer = new byte[1024 * 10];
        while ((read = is.read(buffer, 0, buffer.length)) != -1) {
            checkCancelled();

            os.write(buffer, 0, read);
        }
    }

    /* ----------------------------------------------------------------------------------------- *
     * check
     * ----------------------------------------------------------------------------------------- */

    private final void checkCancelled() throws DownloadCancelledException {
        // Cancellation is cooperative. It only takes effect at the points that call this method or
        // at the PackageDownloadCancelCheck polling done by the downloader.
        if (request.cancelled) {
            // Unwinds to run, where this exception has its own handler separate from other
            // failures.
            throw new DownloadCancelledException();
        }
    }

}
