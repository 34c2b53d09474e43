package unnamed;

/**
 * Lets the downloader poll the same cancel flag that checkCancelled reads.
 */
final class CancelCheck2 implements CancelChecker {

    final StickerPackageDownloader task;

    CancelCheck2(StickerPackageDownloader task) {
        this.task = task;
    }

    @Override
    public boolean isCancelled() {
        return task.request.cancelled;
    }
}
