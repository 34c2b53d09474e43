/*
 * Follows one download while the progress dialog from openDownload is shown. It forwards progress
 * to the dialog, dismisses it on cancel or failure, and on success swaps it for the host's options
 * dialog. Host and dialog are held weakly, and each handler stops quietly when either is gone.
 * Progress can arrive off the main thread, so updates go through the handler taken from the host
 * at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.customview.DownloadProgressDialog;
import jp.quatenex.line.android.obs.net.TransferException;
import jp.quatenex.line.android.service.obs.ObsMainThreadCallback;
import jp.quatenex.line.android.service.obs.ObsProgressListener;
import jp.quatenex.line.android.util.ErrorDialogs;

public final class FileDownloadCallback extends ObsMainThreadCallback implements ObsProgressListener {
    /**
     * Holds the file name that openDownload passes in; it is handed back to showOptionsDialog as
     * the file name.
     */
    private final String chatId;
    private final Reference hostRef;
    /**
     * Highest percent pushed to the dialog so far; starting at 0 means a 0% report never updates
     * the dialog.
     */
    private int lastPercent;
    private final Reference dialogRef;

    @Override
    protected final void handleCanceled() {
        try {
            if (this.getActivity() == null) {
                return;
            }

            DownloadProgressDialog d = (DownloadProgressDialog) this.dialogRef.get();
            if (d == null) {
                return;
            }

            d.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public final void onProgress(long done, long total) {
        if (this.getActivity() != null) {
            // Integer percent, for example done 512 of total 2048 gives 100*512/2048 = 25; only a
            // rise over lastPercent is forwarded, so there is at most one update per percent
            // point.
            int percent = ((int) (100 * done / total));
            if (this.lastPercent < percent) {
                this.lastPercent = percent;
                DownloadProgressDialog dialog = (DownloadProgressDialog) this.dialogRef.get();
                if (dialog != null) {
                    Handler handler = super.getHandler();
                    // With no handler, progress is dropped.
                    if (handler != null) {
                        // On the handler's own thread the dialog is updated directly; from any
                        // other thread the update is posted.
                        if (handler.getLooper() == Looper.myLooper()) {
                            dialog.setProgress(done, total);
                        } else {
                            handler.post(new ProgressUpdateRunnable(this, dialog, done, total));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final void handleSuccess(Object result, Object downloaded) {
        Long messageId = (Long) result;
        File file = ((File) downloaded);
        try {
            if (this.getActivity() == null) {
                return;
            }
            DownloadProgressDialog dialog = (DownloadProgressDialog) this.dialogRef.get();
            if (dialog == null) {
                return;
            }
            // A dialog that is no longer showing means no options dialog follows.
            if (!dialog.isShowing()) {
                return;
            }
            dialog.dismiss();
            ChatFileActions host = (ChatFileActions) this.hostRef.get();
            if (host == null) {
                return;
            }
            // The download result supplies the message id and the file path.
            host.showOptionsDialog(messageId.longValue(), this.chatId, file.getAbsolutePath());
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    protected final void handleFailed(Throwable error) {
        ChatHistoryActivity activity = this.getActivity();
        if (activity != null) {
            // Transfer errors get a fixed message dialog; other errors get the generic error
            // dialog.
            if ((error instanceof TransferException)) {
                CommonDialogs.buildAndShowDialog(activity, null, activity.getString(2131165628), Integer.valueOf(2131165830), null, null, null, false);
            } else {
                ErrorDialogs.createErrorDialog(activity, error, null);
            }
        }

        // The dialog is dismissed even when the activity is gone.
        DownloadProgressDialog dialog = (DownloadProgressDialog) this.dialogRef.get();
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

    public FileDownloadCallback(ChatFileActions host, DownloadProgressDialog dialog, String chatId) {
        // The handler is read from the host now; if the activity is already gone it is null and
        // progress updates are dropped.
        super(host.getHandler());
        this.lastPercent = 0;
        this.chatId = chatId;
        this.hostRef = new WeakReference(host);
        this.dialogRef = new WeakReference(dialog);
    }

    private final ChatHistoryActivity getActivity() {
        ChatFileActions host = ((ChatFileActions) this.hostRef.get());
        return host == null ? null : host.getActivity();
    }
}
