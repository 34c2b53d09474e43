package unnamed;

import android.graphics.BitmapFactory;

import java.io.File;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;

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

    /**
     * Downloads url into the cache (or takes the cached file) and decodes it, on the calling thread. Without
     * writable storage the download is decoded as it streams in.
     */
    final DrawableLoadResult loadImage(String url, Object arg, DecodeOptions options) {
        try {
            Object result = startDownload(url, null, null).perform();
            return new DrawableLoadResult(result instanceof File
                    ? BitmapContainer.wrapAndroid(BitmapFactory.decodeFile(((File) result).getPath(), DecodeOptions.toAndroidOptions(options)))
                    : (BitmapContainer) result);
        } catch (Exception e) {
            return new DrawableLoadResult(null);
        }
    }
}
