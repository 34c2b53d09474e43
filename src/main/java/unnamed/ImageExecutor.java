package unnamed;

import java.io.File;

import org.apache.http.conn.scheme.HostNameResolver;

/**
 * A file cache of downloads under "toybox/<cacheName>", set up by a DownloadOption. A download's
 * result is the cached file.
 */
public class ImageExecutor extends BaseImageDownloaderFactory {

    protected final DownloaderFactory factory;

    public ImageExecutor(String cacheName, HostNameResolver hostResolver, DownloadOption option) {
        super(cacheName, hostResolver);
        this.factory = new DownloaderFactory(option);
    }

    @Override
    protected ImageDecoder createDecoder() {
        return factory.option.createDecoder();
    }

    @Override
    protected CacheFileManager createCacheFileManager() {
        return factory.createCacheFileManager(cacheDirectoryPath);
    }

    @Override
    protected DownloadTaskManager createTaskManager() {
        return factory.createTaskManager(getCacheFileManager(), this);
    }

    @Override
    protected ApiResponse getMemoryCache(String url, Object key) {
        return factory.applyMemoryCache(url, super.getMemoryCache(url, key));
    }

    @Override
    public DownloadWriter createDownloadWriter(String url, Object key, ByteProgressListener listener) {
        return factory.createDownloadWriter(url, key, listener, getMemoryCache(url, key), hostResolver);
    }

    @Override
    public DownloadHandle createDownloader(String url, Object key, ByteProgressListener listener) {
        BasicDownloader result = new FileResultDownloader(url, key, listener);
        result.setCacheFileManager(getCacheFileManager());
        result.setTaskManager(getTaskManager());
        result.setDecoder(getDecoder());
        return result;
    }

    public final String getCachePath(String url, Object key) {
        return getCacheFilePath(url, key);
    }

    public final CancelableRequest startDownload(String url, Object key, ByteProgressListener listener) {
        return new CancelableRequest(createDownloader(url, key, listener));
    }

    private static final class FileResultDownloader extends BasicDownloader {

        FileResultDownloader(String url, Object key, ByteProgressListener listener) {
            super(url, key, listener);
        }

        @Override
        protected Object decodeFile(File file) {
            return file;
        }
    }
}
