/*
 * Runs saveFile for a large file once the user answers the size warning from
 * DownloadStatusCallback, using the arguments that callback held.
 */
package unnamed;

import android.content.DialogInterface;

final class ResendDialogListener implements DialogInterface.OnClickListener {
    final String source;
    final long messageId;
    final ChatFileActions host;
    final String fileName;
    final String target;

    ResendDialogListener(ChatFileActions host, long messageId, String source, String fileName, String target) {
        this.host = host;
        this.messageId = messageId;
        this.source = source;
        this.fileName = fileName;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button index is not examined.
        this.host.saveFile(this.messageId, this.source, this.fileName, this.target);
    }
}
