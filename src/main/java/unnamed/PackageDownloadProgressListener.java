/*
 * Feeds download byte progress into the shared StickerPackageDownloader, only in DOWNLOAD mode and
 * only when the total is positive. It announces the total once, updates the received bytes and
 * maps the fraction onto the first 70 points of overall progress, so 500 of 1000 bytes gives 35.
 */
package unnamed;

final class PackageDownloadProgressListener implements StickerFileDownloadProgressListener {

    private boolean progressStarted;
    final StickerPackageDownloader task;

    PackageDownloadProgressListener(StickerPackageDownloader task) {
        this.task = task;
        progressStarted = false;
    }

    @Override
    public void onProgress(long current, long total) {
        if (task.mode == SyncMode.DOWNLOAD && total > 0) {
            if (!progressStarted) {
                progressStarted = true;
                task.request.notifyPackageProgress(total);
            }

            task.request.model.updateReceivedBytes(current);

            //다운로드는 전체 진행률의 70%를 차지한다.
            task.progressPercent = (int) ((float) current / (float) total * 100.0f * 0.7f);
            task.request.notifyProgress(task.progressPercent);
        }
    }
}
