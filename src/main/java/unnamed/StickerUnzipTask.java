/*
 * Extracts a downloaded sticker package archive and writes each recognised entry to the path
 * ProductFileManager gives for the request's package, version and meta version. unzipPackage first
 * opens the archive as a ZipFile only to count its entries, and that count becomes the progress
 * denominator. It then streams the same file through LimitedZipInputStream. Each entry is checked
 * for cancellation, mapped to an output file by StickerResourceType, copied in 1 KB chunks and
 * reported as progress. Unrecognised entries are passed over without being written.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * ZIPアーカイブの解凍とファイル登録を行うタスク.
 *
 */
public final class StickerUnzipTask extends ListenableTask {

    private static final String TAG = "Sticon.BO.UnzipTask";

    StickerUnzipTask(StickerResourceRequest ignored) {
        super(ignored);
    }

    public static final TaskFactory FACTORY = new StickerUnzipTaskFactory();

    @Override
    protected final Object doInBackground(Object data) throws Exception {
        return unzipPackage((StickerResourceRequest) data);
    }

    @Override
    protected final void onCancelRequested(boolean userAction) {
    }

    /**
     * ZIPアーカイブを展開し、登録する.
     *
     * @param request スタンプデータリクエスト
     */
    private Void unzipPackage(StickerResourceRequest request) throws Exception {
        // A null request fails before any file is opened.
        if (request == null) {
            throw new IllegalArgumentException("request is null");
        }

        LimitedZipInputStream zis = null;
        Void result = null;

        File zoomFile = ProductFileManager.getZoomFile(request.packageId, request.packageVersion, request.metaVersion);
        int totalCount = 0;

        // ZIPのエントリ数を数える
        {
            ZipFile zipFile = null;

            try {
                // The archive is opened here only to read the entry count and is closed at once.
                zipFile = new ZipFile(zoomFile);
                totalCount = zipFile.size();
            }
            finally {
                if (zipFile != null) {
                    zipFile.close();
                }
            }
        }

        try {
            // The archive's parent directory is passed to LimitedZipInputStream along with the
            // stream.
            zis = new LimitedZipInputStream(new BufferedInputStream(new FileInputStream(zoomFile)), zoomFile.getParentFile());

            int count = 0;
            ZipEntry entry;

            while ((entry = zis.getNextEntry()) != null) {
                // Checked once per entry, so an entry already being copied finishes before
                // cancellation takes effect; the finally still closes the stream.
                if (cancelled) {
                    throw new CancelException();
                }

                // Free space is checked on entries 0, 5, 10 and so on, each time against that
                // entry's declared size only.
                if (count % 5 == 0) {
                    ExternalStorageUtils.ensureExternalSpace(entry.getSize());
                }

                File outFile = null;
                String fileName = entry.getName();

                StickerResourceType type = StickerResourceType.fromFileName(fileName);

                if (type != null) {
                    switch (type) {
                    case TAB_ON_IMAGE:
                        outFile = ProductFileManager.getThumbnailFile(request.packageId, request.packageVersion);
                        break;
                    case TAB_OFF_IMAGE:
                        outFile = ProductFileManager.getFullFile(request.packageId, request.packageVersion);
                        break;
                    case KEY_IMAGE:
                        // A key image whose name yields no positive id gets no output file and is
                        // skipped.
                        int stickerId = StickerResourceType.KEY_IMAGE.parseKeyId(fileName);

                        if (stickerId > 0) {
                            outFile = ProductFileManager.getHexNamedFile(request.packageId, request.packageVersion, stickerId);
                        }

                        break;
                    case META_JSON:
                        outFile = ProductFileManager.getMjFile(request.packageId, request.packageVersion, request.metaVersion);
                        break;
                    }
                }

                if (outFile != null) {
                    BufferedOutputStream bos = null;

                    try {
                        // Passing false opens the target for overwrite, so extracting again
                        // replaces any earlier file.
                        bos = new BufferedOutputStream(new FileOutputStream(outFile, false));

                        int readSize = 0;
                        final byte[] buff = new byte[1024];

                        while ((readSize = zis.read(buff, 0, buff.length)) != (-1)) {
                            bos.write(buff, 0, readSize);
                        }

                        bos.flush();
                    }
                    finally {
                        if (bos != null) {
                            bos.close();
                        }
                    }
                }

                // Closing the entry moves past any unread data, which is how skipped entries are
                // passed over.
                zis.closeEntry();

                count++;
                // With 12 entries, the third one processed reports 0.25.
                notifyProgress((float) (count) / (float) (totalCount));
            }
        }
        finally {
            if (zis != null) {
                zis.close();
            }
        }

        // Reported after the stream is closed, so progress reaches 1.0 even for an archive with no
        // entries.
        notifyProgress(1.0f);

        return result;
    }
}
