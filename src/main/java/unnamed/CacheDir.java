package unnamed;

import java.io.File;

/**
 * A cache root directory and the storage it lies on.
 */
final class CacheDir {
    final File dir;
    final StorageType storageType;

    CacheDir(File dir, StorageType storageType) {
        this.dir = dir;
        this.storageType = storageType;
    }
}
