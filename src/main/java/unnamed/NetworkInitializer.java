package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage roots of the gallery and its image caches.
 */
public final class NetworkInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static File getStorageDirectory() {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File getDefaultDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * The external cache directory when there is one, else the internal one.
     */
    static CacheDir getCacheRoot() {
        File external = context.getExternalCacheDir();
        return external != null ? new CacheDir(external, StorageType.EXTERNAL) : new CacheDir(context.getCacheDir(), StorageType.INTERNAL);
    }

    public static File getFilesRoot() {
        return getStorageDirectory();
    }

    public static File getInternalCacheDir() {
        return context.getCacheDir();
    }

    public static File getInternalFilesDir() {
        return context.getFilesDir();
    }
}
