package unnamed;

/**
 * Name, worker thread count and priority of an image cache's loader threads.
 */
public final class ImageCacheConfig {

    public final String name;
    public final int threadCount;
    public final boolean highPriority;

    public ImageCacheConfig(String name, int threadCount, boolean highPriority) {
        this.name = name;
        this.threadCount = threadCount;
        this.highPriority = highPriority;
    }
}
