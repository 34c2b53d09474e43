/*
 * Mutable cache-location settings: storage type, root kind and directory name.
 */
package unnamed;

final class CacheConfig {
    public StorageType storageType = StorageType.EXTERNAL;
    public CacheRootType rootType = CacheRootType.CACHE;
    public String dirName;
}
