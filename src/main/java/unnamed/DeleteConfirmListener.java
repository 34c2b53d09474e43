/*
 * Handles the delete dialog's button by handing the message id and file name to the OBS service's
 * watchRequest, with a toast callback for the outcome.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.line.android.service.ServiceLocator;
import jp.quatenex.line.android.service.obs.ObsService;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final String fileName;
    final long messageId;
    final ChatFileActions host;

    DeleteConfirmListener(ChatFileActions host, long messageId, String fileName) {
        this.host = host;
        this.messageId = messageId;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        long id = this.messageId;
        String name = this.fileName;
        ObsService service = ServiceLocator.getObsService();
        if (service != null) {
            service.watchRequest(id, name, new SaveResultToastCallback(name));
        }
    }
}
