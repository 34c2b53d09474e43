/*
 * Receives the OBS service's answer to startDownload and picks the next step from the status code
 * in the result bundle. The step is to save the file, show the progress of a running download, or
 * offer options for a file already at a path. Both outcome handlers clear the host's busy flag in
 * a finally block, so a new download can start however the request ends.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.service.obs.ObsResultHandler;
import jp.quatenex.line.android.util.ErrorDialogs;

final class DownloadStatusCallback extends ObsResultHandler {
    final String source;
    final ChatFileActions host;
    final String fileName;
    final long fileSize;
    final String target;
    final long messageId;

    DownloadStatusCallback(ChatFileActions host, Handler handler, long messageId, String source, String fileName, long fileSize, String target) {
        super(handler);
        this.host = host;
        this.messageId = messageId;
        this.source = source;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.target = target;
    }

    @Override
    protected final void handleFailure(Throwable error) {
        ChatHistoryActivity activity;
        try {
            activity = (ChatHistoryActivity) this.host.activityRef.get();
            // The busy flag is still cleared by the finally block when the activity is gone.
            if ((activity == null) || (activity.isFinishing())) {
                return;
            }

            ErrorDialogs.createErrorDialog(activity, error, null);

            return;
        } finally {
            this.host.busy.set(false);
        }
    }

    @Override
    protected final void handleSuccess(Object result) {
        try {
            Bundle status = ((Bundle) result);
            // A missing key gives -1, which, like any other unknown code, does nothing.
            switch (status.getInt("dlStatus", -1)) {
                case 1: {
                    ChatHistoryActivity activity = (ChatHistoryActivity) this.host.activityRef.get();
                    if ((activity != null) && (!activity.isFinishing())) {
                        // large files are only saved after the user confirms
                        if (DownloadWarningPolicy.isEnabled() && this.fileSize > 20000000L) {
                            Context application = activity.getApplication();
                            CommonDialogs.showDefaultCancelDialog(activity, application.getString(2131165830),
                                    application.getString(2131165641),
                                    new ResendDialogListener(this.host, this.messageId, this.source, this.fileName, this.target));
                            return;
                        }
                        this.host.saveFile(this.messageId, this.source, this.fileName, this.target);
                    }
                    return;
                }
                case 2: {
                    // Attaches a progress dialog to the download already under way.
                    this.host.openDownload(this.messageId, this.fileName);
                    return;
                }
                case 3: {
                    // The path comes from the bundle; a missing path reaches the options dialog as
                    // null.
                    this.host.showOptionsDialog(this.messageId, this.fileName, status.getString("path"));
                }
                default:
            }
            return;
        } catch (Exception e) {
            handleFailure(e);
            return;
        } finally {
            this.host.busy.set(false);
        }
    }
}
