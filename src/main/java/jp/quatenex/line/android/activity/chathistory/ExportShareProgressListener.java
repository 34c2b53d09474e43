/*
 * Feeds export progress into a ProgressDialog and, when the export ends, closes it. On success it
 * either shares the exported file at once or first shows where the file was saved and lets the
 * user confirm before sharing. On any other result it only closes the dialog.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.view.CommonDialogs;
import unnamed.ChatExportPaths;

final class ExportShareProgressListener implements ExportProgressListener {
    final ChatSettingsActivity activity;
    final ProgressDialog progressDialog;
    /**
     * A value of 0 shares the first exported file directly, and any other value shows the save
     * location first. The constructor sets 0.
     */
    final int exportMode;

    ExportShareProgressListener(ChatSettingsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.exportMode = 0;
    }

    @Override
    public final void onProgress(int progressCount, int progressTotal) {
        // setMax runs only when the total changes, so repeated callbacks with the same total only
        // move the bar.
        if (this.progressDialog.getMax() != progressTotal) {
            this.progressDialog.setMax(progressTotal);
        }
        this.progressDialog.setProgress(progressCount);
    }

    @Override
    public final void onComplete(Integer[] position, File[] fileArr) {
        // position[0] equal to 0 is the path that goes on to sharing. Any other value only closes
        // the progress dialog at the end of the method.
        if (position[0].intValue() == 0) {
            try {
                // Exceptions from dismiss are ignored so the sharing steps after it still run.
                this.progressDialog.dismiss();
            } catch (Exception e) {
            }
            List arrayList = new ArrayList();
            if (this.exportMode == 0) {
                arrayList.add(fileArr[0].getAbsolutePath());
                this.activity.shareChatHistory(arrayList);
                return;
            }

            String filePath = ChatExportPaths.getExportFilePath(this.activity.chatId);
            arrayList.add(filePath);
            // Strips the external storage root for display. With root /storage/x and path
            // /storage/x/chat/a.txt, this gives /chat/a.txt. It requires filePath to begin with
            // that root, because a shorter path makes substring throw.
            String displayPath = filePath.substring(
                    Environment.getExternalStorageDirectory().getAbsolutePath().length(),
                    filePath.length());

            CommonDialogs.showYesNoDialog(this.activity, null,
                    String.format(this.activity.getString(2131165601), new Object[]{displayPath}),
                    new ExportConfirmClickListener(this, arrayList));
            // Runs as soon as the dialog is shown, not after the user answers it.
            this.activity.loadChatInfo();
            return;
        }
        try {
            this.progressDialog.dismiss();
        } catch (Exception e2) {
        }
    }
}
