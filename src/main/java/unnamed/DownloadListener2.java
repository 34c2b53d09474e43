package unnamed;

public interface DownloadListener2 {
    void onProgress(DownloadProgress progress);
}
