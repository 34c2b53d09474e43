/*
 * Drives the file download flow of a chat history screen. startDownload asks the OBS service for a
 * message's download status, and DownloadStatusCallback then calls back into saveFile,
 * openDownload or showOptionsDialog. The options dialog leads to sharing, opening or
 * confirmDelete. The activity is held weakly, so each entry point re-reads it and stops when it is
 * gone or finishing. The busy flag lets one status request run at a time: startDownload sets it,
 * and either clears it on an early exit or leaves that to the status callback.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.customview.DownloadProgressDialog;
import jp.quatenex.line.android.service.ServiceLocator;
import jp.quatenex.line.android.service.obs.ObsService;

public final class ChatFileActions {
    /**
     * Weak so that pending callbacks do not keep a closed activity alive; the listener and
     * callback classes read it directly.
     */
    final Reference activityRef;
    /**
     * True from a successful compareAndSet in startDownload until DownloadStatusCallback finishes;
     * a call while it is true returns at once.
     */
    final AtomicBoolean busy;
    /**
     * Option labels built once from application resources and reused; their order must match the
     * case numbers in FileOptionsDialogListener.
     */
    private CharSequence[] itemNames;

    public ChatFileActions(ChatHistoryActivity activity) {
        super();
        this.busy = new AtomicBoolean(false);
        this.activityRef = new WeakReference(activity);
    }

    protected final ChatHistoryActivity getActivity() {
        ChatHistoryActivity activity = ((ChatHistoryActivity) this.activityRef.get());
        return activity == null ? null : activity;
    }

    protected final Handler getHandler() {
        ChatHistoryActivity activity = this.getActivity();
        return activity == null ? null : activity.getHandler();
    }

    public final void startDownload(long messageId, String source, String fileName, long fileSize, String target) {
        if (!this.busy.compareAndSet(false, true)) {
            return;
        }
        ChatHistoryActivity activity = ((ChatHistoryActivity) this.activityRef.get());
        if (activity != null) {
            if (activity.isFinishing()) {
                // Each early exit clears the flag itself, since no callback will run to clear it.
                this.busy.set(false);
                return;
            }
            ObsService service = ServiceLocator.getObsService();
            if (service == null) {
                this.busy.set(false);
                return;
            }
            // The callback is bound to the activity's handler and carries every argument forward
            // for saveFile.
            service.startRequest(messageId, fileName, new DownloadStatusCallback(this, activity.getHandler(), messageId, source, fileName, fileSize, target));
        } else {
            this.busy.set(false);
        }
    }

    /**
     * Starts the transfer with a toast-reporting callback, then opens the progress dialog;
     * openDownload is called even when no service exists, and it returns early in that case.
     */
    final void saveFile(long messageId, String source, String fileName, String target) {
        ObsService service = ServiceLocator.getObsService();
        if (service != null) {
            service.startTransfer(messageId, source, fileName, target, new ToastErrorCallback(fileName));
        }

        this.openDownload(messageId, fileName);
    }

    final void openDownload(long messageId, String fileName) {
        ChatHistoryActivity activity = ((ChatHistoryActivity) this.activityRef.get());
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            ObsService service = ServiceLocator.getObsService();
            if (service == null) {
                return;
            }
            DownloadProgressDialog dialog = new DownloadProgressDialog(activity);
            dialog.setButtonClickListener(new DownloadProgressClickListener(this, messageId));
            // The dialog is shown only when the service accepts the listener for this message id.
            if (service.registerListener(messageId, new FileDownloadCallback(this, dialog, fileName))) {
                dialog.show();
            }
        }
    }

    protected final void showOptionsDialog(long messageId, String fileName, String path) {
        ChatHistoryActivity activity = ((ChatHistoryActivity) this.activityRef.get());
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (this.itemNames == null) {
                Context context = ApplicationHolder.getApplication();
                this.itemNames = new String[]{context.getString(2131167196), context.getString(2131165639), context.getString(2131165843)};
            }

            builder.setItems(this.itemNames, new FileOptionsDialogListener(this, path, messageId, fileName)).show().setCanceledOnTouchOutside(true);
        }
    }

    final void confirmDelete(long messageId, String fileName) {
        Activity activity = this.getActivity();
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            // Confirmation leads to DeleteConfirmListener, which sends the request to the OBS
            // service.
            CommonDialogs.showDefaultCancelDialog(activity, activity.getString(2131165830), activity.getString(2131166977), new DeleteConfirmListener(this, messageId, fileName));
        }
    }
}
