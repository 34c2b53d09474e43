/*
 * Attached to the progress dialog's button by openDownload; a click passes the download's message
 * id to the OBS service's isRunning.
 */
package unnamed;

import android.view.View;

import jp.quatenex.line.android.service.ServiceLocator;
import jp.quatenex.line.android.service.obs.ObsService;

final class DownloadProgressClickListener implements View.OnClickListener {
    final long messageId;
    final ChatFileActions host;

    DownloadProgressClickListener(ChatFileActions host, long messageId) {
        this.host = host;
        this.messageId = messageId;
    }

    @Override
    public final void onClick(View view) {
        ObsService service = ServiceLocator.getObsService();
        // With no service the click does nothing.
        if (service != null) {
            service.isRunning(this.messageId);
        }
    }
}
