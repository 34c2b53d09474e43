/*
 * Acts on the choice made in the options dialog from showOptionsDialog. Item 0 sends the file to
 * another app with a SEND intent, item 1 opens it through ChatHistoryActivityResultHandler, and
 * item 2 asks to delete it. The first two re-check that the file exists and the activity is alive
 * before doing anything.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivityResultHandler;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;

final class FileOptionsDialogListener implements DialogInterface.OnClickListener {
    final String path;
    final String fileName;
    final long messageId;
    final ChatFileActions host;

    FileOptionsDialogListener(ChatFileActions host, String path, long messageId, String fileName) {
        this.host = host;
        this.path = path;
        this.messageId = messageId;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case 0: {
                File file = new File(this.path);
                ChatHistoryActivity activity = (ChatHistoryActivity) this.host.activityRef.get();
                if((file.exists()) && (activity != null) && (!activity.isFinishing())) {
                    // The file is shared as a generic binary stream through a file URI.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("application/octet-stream");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                    intent.setFlags(268435456);
                    try {
                        activity.startActivity(intent);
                    } catch(ActivityNotFoundException e) {
                        CommonDialogs.showConfirmDialog(activity, null, activity.getString(2131166607), null);
                    }
                }

                return;
            }
            case 1: {
                File file = new File(this.path);
                ChatHistoryActivity activity = (ChatHistoryActivity) this.host.activityRef.get();
                if((file.exists()) && (activity != null) && (!activity.isFinishing())) {
                    ChatHistoryActivityResultHandler.openFile(activity, file);
                }

                return;
            }
            case 2: {
                // Delete needs only the message id and name, not the path.
                this.host.confirmDelete(this.messageId, this.fileName);
                return;
            }
        }

        // Any other index does nothing.
        return;
    }
}
