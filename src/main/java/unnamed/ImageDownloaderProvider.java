package unnamed;

/** Makes a downloader for a URL and key. */
public interface ImageDownloaderProvider {

    DownloadHandle createDownloader(String url, Object key, ByteProgressListener listener);
}
