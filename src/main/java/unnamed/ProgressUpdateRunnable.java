/*
 * Carries one progress value from FileDownloadCallback.onProgress to the dialog when the update
 * has to be posted to the handler's thread; the values are fixed when it is posted.
 */
package unnamed;

import jp.quatenex.line.android.customview.DownloadProgressDialog;

final class ProgressUpdateRunnable implements Runnable {
    final FileDownloadCallback callback;
    final DownloadProgressDialog dialog;
    final long done;
    final long total;

    ProgressUpdateRunnable(FileDownloadCallback callback, DownloadProgressDialog dialog, long done, long total) {
        this.callback = callback;
        this.dialog = dialog;
        this.done = done;
        this.total = total;
    }

    @Override
    public final void run() {
        this.dialog.setProgress(this.done, this.total);
    }
}
