/*
 * Starts the chat export from a dialog click, but only when the activity's temp file exists at
 * click time: it calls exportController.prepare and then runs ExportProgressDialogTask with the
 * chat type and that file. When the file is missing, a plain confirm dialog with a fixed string is
 * shown and no export runs.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

import java.io.File;

import jp.quatenex.line.android.common.view.CommonDialogs;
import unnamed.ChatType;

final class ExportFileClickListener implements DialogInterface.OnClickListener {
    final ChatSettingsActivity activity;

    ExportFileClickListener(ChatSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.activity.tempFile.exists()) {
            ChatSettingsActivity chatSettingsActivity = this.activity;
            File file = this.activity.tempFile;
            ChatType chatType = this.activity.chatType;
            chatSettingsActivity.exportController.prepare();
            new ExportProgressDialogTask(chatSettingsActivity, chatType, file).execute(new Void[0]);
            return;
        }
        CommonDialogs.showConfirmDialog(this.activity, null, this.activity.getString(2131165707), null);
    }
}
