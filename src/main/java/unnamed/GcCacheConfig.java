package unnamed;

/**
 * Request settings of the album image caches ("boardalbum/gc-small", "boardalbum/gc-big").
 */
public final class GcCacheConfig extends BaseRequestHandler {
}
