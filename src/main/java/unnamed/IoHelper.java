package unnamed;

import java.io.Closeable;
import java.io.File;

import jp.quatenex.line.android.common.ApplicationHolder;

/** Stream closing and the cache directories of the download caches. */
public final class IoHelper {

    private IoHelper() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /** The directory of a cache name under the app's external cache directory (or the internal one), created when absent. */
    public static File resolveDirectory(String cacheName) {
        File root = ApplicationHolder.getContext().getExternalCacheDir();
        if (root == null) {
            root = ApplicationHolder.getContext().getCacheDir();
        }
        File dir = new File(root, cacheName);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String resolveDirectoryPath(String cacheName) {
        return resolveDirectory(cacheName).getAbsolutePath();
    }
}
