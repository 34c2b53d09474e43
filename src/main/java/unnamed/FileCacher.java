package unnamed;

/**
 * A cache of downloaded image files addressed by url.
 */
public interface FileCacher {
    String getCacheDir();

    boolean checkCacheDir();

    String getFilePath(String url);

    void addCachedFile(String url);

    boolean containsFile(String url);

    CachedBitmap getBitmapFromCache(String url, CancelChecker cancelCheck);
}
