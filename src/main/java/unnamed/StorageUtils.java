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
     * The app's own directory on external storage, created when missing.
     */
    public static File getRootDirectory() throws IOException {
        File dir = ApplicationHolder.getApplication().getExternalFilesDir(null);
        if (dir == null)
            throw new IOException("external storage is not available");
        makeDirectory(dir);
        return dir;
    }

    public static void makeDirectory(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("cannot create " + dir);
    }
}
