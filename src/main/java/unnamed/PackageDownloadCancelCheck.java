/*
 * Lets the downloader poll for cancellation by reading the shared request's cancelled flag.
 */
package unnamed;

final class PackageDownloadCancelCheck implements CancelChecker {

    final StickerPackageDownloader task;

    PackageDownloadCancelCheck(StickerPackageDownloader task) {
        this.task = task;
    }

    @Override
    public boolean isCancelled() {
        return task.request.cancelled;
    }
}
