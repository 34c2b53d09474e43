package unnamed;

/**
 * Download status of each sticker package.
 */
public enum DownloadStatus {

    /** Not downloaded yet */
    NEED_DOWNLOAD(0),
    DOWNLOADING(1),
    /** Already downloaded */
    DOWNLOADED(2),
    DELETED(3);

    private final int code;

    private DownloadStatus(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * An unknown code falls back to NEED_DOWNLOAD instead of throwing, so any value other than 0
     * to 3 reads as not downloaded.
     */
    public static final DownloadStatus fromCode(final int code) {
        for (DownloadStatus status : DownloadStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        // default status
        return NEED_DOWNLOAD;
    }
}
