package unnamed;

import java.io.File;

import org.apache.http.conn.scheme.HostNameResolver;

/** The image file cache shared by the image views; its name is the cache directory path. */
public class DrawableManager extends ImageExecutor {

    public DrawableManager(String cacheName, HostNameResolver hostResolver, DownloadOption option) {
        super(cacheName, hostResolver, option);
    }

    public final String getName() {
        return getCacheDirectoryPath();
    }

    public final File getCachedFile(String url) {
        return getExistingCacheFile(url);
    }
}
