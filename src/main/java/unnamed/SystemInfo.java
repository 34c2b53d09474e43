package unnamed;

import android.os.Environment;
import android.os.StatFs;

/** External storage state and free space, as the cache managers check them. */
public final class SystemInfo {

    public static final ExternalStorage externalStorage = new ExternalStorage();

    public static final StorageStats storageStats = new StorageStats();

    private SystemInfo() {
    }

    public static final class ExternalStorage {
        public boolean isAvailable() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
    }

    public static final class StorageStats {
        public long getAvailableBytes(String path) {
            StatFs statFs = new StatFs(path);
            return statFs.getAvailableBytes();
        }
    }
}
