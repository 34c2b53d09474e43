package unnamed;

import org.apache.http.conn.scheme.HostNameResolver;

/** A download file cache whose settings come from the given option. */
public class FileImageSource extends ImageExecutor {

    public FileImageSource(String cacheName, HostNameResolver hostResolver, DownloadOption option) {
        super(cacheName, hostResolver, option);
    }
}
