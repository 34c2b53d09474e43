package unnamed;

import java.io.File;

/**
 * The video cache: a source that downloads a url into the cache, and the cached file of a url.
 */
public interface CacheService {
    MediaSource createSource(String url, DownloadJob job);

    File getCachedFile(String url);
}
