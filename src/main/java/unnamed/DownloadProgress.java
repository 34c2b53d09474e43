package unnamed;

public interface DownloadProgress {
    long getLoadedBytes();

    long getTotalBytes();
}
