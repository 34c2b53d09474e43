package unnamed;

public interface ByteProgressListener {
    void onProgress(DownloadProgress progress);
}
