package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Named directories under the app's own external storage directory.
 */
public final class LocalStorageManager {
    public static File getStorageDir(String name) throws IOException {
        File dir = new File(StorageUtils.getRootDirectory(), name);
        StorageUtils.makeDirectory(dir);
        return dir;
    }
}
