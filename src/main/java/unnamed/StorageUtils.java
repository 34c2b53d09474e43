package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * The app's directories on external storage.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The external storage root.
     */
    public static File getStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * The app's own directory on external storage (Android/data/&lt;package&gt;, as FileUtil.getCacheDirectory
     * builds it), created when missing. It is not FileCache's root, so its folders (write/, channel/)
     * outlive that root's clean-up in the background.
     */
    public static File getRootDirectory() throws IOException {
        File dir;
        try {
            dir = FileUtil.getCacheDirectory(ApplicationHolder.getApplication(), null);
        } catch (Exception e) {
            throw new IOException("external storage is not available", e);
        }
        makeDirectory(dir);
        return dir;
    }

    public static void makeDirectory(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("cannot create " + dir);
    }
}
