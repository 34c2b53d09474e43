package unnamed;

enum CacheRootType {
    CACHE, FILES
}
