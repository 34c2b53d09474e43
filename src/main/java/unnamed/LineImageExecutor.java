package unnamed;

import org.apache.http.conn.scheme.HostNameResolver;

/** The image file cache of chat images (LineImageFactory settings). */
public class LineImageExecutor extends DrawableManager {

    public LineImageExecutor(String cacheName, HostNameResolver hostResolver, DownloadOption option) {
        super(cacheName, hostResolver, option);
    }

    public final String getLocalPath(String url, Object key) {
        return getCachePath(url, key);
    }

    public final CancelableImageTask requestDownload(String url, Object key, ByteProgressListener listener, Object hint) {
        return new CancelableImageTask(createDownloader(url, key, listener));
    }
}
