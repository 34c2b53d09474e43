package jp.quatenex.line.android.obs.net;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.common.access.OBSServiceType;

/**
 * Remembers which stored object a local file was uploaded as, so a later send of the same file
 * can be a server-side copy. Files are matched by path, size and a sample of their content
 * (ObsLocalCacheDb).
 */
public final class FileSampler {
    private static final int SAMPLES = 8;
    private static final int SAMPLE_BYTES = 16;
    private static ObsLocalCacheDb db;

    private FileSampler() {
    }

    private static synchronized ObsLocalCacheDb db() {
        if (db == null) {
            db = new ObsLocalCacheDb(ApplicationHolder.getContext());
        }
        return db;
    }

    /** The object the file was registered as within the last day, or null. */
    public static OBSCopyInfo findCopyInfo(File file) throws IOException {
        return db().load(file);
    }

    public static void register(String objectId, OBSServiceType serviceType, OBSMediaType mediaType, File file) throws IOException {
        db().save(objectId, serviceType, mediaType, file);
    }

    /** Closes the registry after the account's data is deleted; the next use opens it again. */
    public static synchronized void reset() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /** Hex of 16 bytes read at 8 evenly spaced offsets of the file. */
    static String sample(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            long length = in.length();
            byte[] buffer = new byte[SAMPLE_BYTES];
            for (int i = 0; i < SAMPLES; i++) {
                in.seek(length * i / SAMPLES);
                int n = in.read(buffer);
                for (int j = 0; j < n; j++) {
                    sb.append(String.format("%02x", buffer[j] & 0xff));
                }
            }
        } finally {
            in.close();
        }
        return sb.toString();
    }
}
