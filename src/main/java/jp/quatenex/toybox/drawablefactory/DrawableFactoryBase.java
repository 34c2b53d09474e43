package jp.quatenex.toybox.drawablefactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ImageCacheConfig;

/**
 * Collects the settings of a DrawableFactory; build creates it.
 */
public abstract class DrawableFactoryBase {

    DrawableFactoryBase(ImageSource imageSource) {
        this.imageSource = imageSource;
        this.resourceSource = null;
    }

    DrawableFactoryBase(ResourceSource resourceSource) {
        this.imageSource = null;
        this.resourceSource = resourceSource;
    }

    public final void setMemoryCache(MemoryCache memoryCache) {
        this.memoryCache = memoryCache;
    }

    public final void setCacheConfig(ImageCacheConfig config) {
        this.config = config;
    }

    public final void setDiskCacheConfig(ImageCacheConfig config) {
        setCacheConfig(config);
    }

    public final void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public final void setEnabled(boolean enabled) {
        setCacheEnabled(enabled);
    }

    public final void setUseDiskCache(boolean enabled) {
        setCacheEnabled(enabled);
    }

    public final void setCacheSize(long size) {
        this.memoryCache = new MemoryCache(size);
    }

    public final void setThreadCount(int count) {
        this.threadCount = count;
    }

    /**
     * Must run on a thread with a Looper (see DrawableFactory).
     */
    public final DrawableFactory build() {
        if (executor == null)
            executor = createExecutor();
        if (imageSource != null)
            return createFactory(imageSource);
        return createResourceFactory(resourceSource);
    }

    private ExecutorService createExecutor() {
        final String name = config == null ? "DrawableFactory" : config.name;
        final int priority = (config != null && config.highPriority) ? Thread.NORM_PRIORITY : Thread.MIN_PRIORITY;
        final AtomicInteger count = new AtomicInteger();
        return Executors.newFixedThreadPool(threadCount > 0 ? threadCount : (config == null ? 2 : config.threadCount), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                thread.setPriority(priority);
                return thread;
            }
        });
    }

    abstract DrawableFactory createFactory(ImageSource imageSource);

    abstract DrawableFactory createResourceFactory(ResourceSource resourceSource);

    private final ImageSource imageSource;
    private final ResourceSource resourceSource;
    private ImageCacheConfig config;
    private int threadCount;
    boolean cacheEnabled = true;
    MemoryCache memoryCache;
    ExecutorService executor;
    DrawableCreator creator;
}
