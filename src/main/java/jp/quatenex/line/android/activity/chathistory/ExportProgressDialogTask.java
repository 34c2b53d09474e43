/*
 * Exports the activity's chat through ChatBackupSession.exportTo on a background thread and shows
 * its progress in a ProgressDialog. Progress passes from ExportUpdateCallback through
 * publishUpdate to onProgressUpdate. That method hides the loading overlay, creates the dialog on
 * the first update, and keeps its max and progress in step with the ProgressInfo. onPostExecute
 * dismisses the dialog, then shows a failure message when the result is 2 or an exception was
 * caught, and a success message otherwise.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.ChatBackupSession;
import unnamed.ChatType;
import unnamed.ProgressInfo;

final class ExportProgressDialogTask extends AsyncTask
{

    final ChatSettingsActivity activity;
    final ChatType chatInfo;
    final File file;
    /**
     * Set in the background when exportTo throws, and read in onPostExecute.
     */
    private Exception error;
    ProgressDialog progressDialog;
    /**
     * Holds the stage of the last update; starts at 0.
     */
    private int lastMax;

    ExportProgressDialogTask(ChatSettingsActivity activity, ChatType chatInfo, File file)
    {
        super();
        error = null;
        progressDialog = null;
        lastMax = 0;
        this.activity = activity;
        this.chatInfo = chatInfo;
        this.file = file;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return exportInBackground();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Integer integer = (Integer)result;
        activity.loadingOverlay.hide();
        if(progressDialog != null)
            try
            {
                progressDialog.dismiss();
            }
            catch(IllegalArgumentException illegalargumentexception) { }
        if(integer.intValue() == 2 || error != null)
            CommonDialogs.showConfirmDialog(activity, null, activity.getString(2131165707), null);
        else
            CommonDialogs.showConfirmDialog(activity, null, activity.getString(2131165602), null);
    }

    @Override
    protected final void onProgressUpdate(Object values[])
    {
        ProgressInfo progressInfos[] = (ProgressInfo[])values;
        activity.loadingOverlay.hide();
        // The dialog is created on the first update, so an export that never reports progress
        // never shows it.
        if(progressDialog == null)
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(2131166675));
            progressDialog.setProgressStyle(1);
            progressDialog.setCancelable(false);
            int max = progressInfos[0].getMax();
            progressDialog.setMax(max);
            progressDialog.show();
        }
        if(progressDialog.getMax() != progressInfos[0].getMax())
            progressDialog.setMax(progressInfos[0].getMax());
        // Compared with the stage, not the max, so every new stage sets max again.
        if(lastMax != progressInfos[0].getStage())
        {
            lastMax = progressInfos[0].getStage();
            progressDialog.setMax(progressInfos[0].getMax());
        }
        int progress = progressInfos[0].getProgress();
        progressDialog.setProgress(progress);
    }

    // Lets the update callback reach the protected publishProgress.
    final void publishUpdate(ProgressInfo... progressInfos)
    {
        publishProgress(progressInfos);
    }

    private Integer exportInBackground()
    {
        ChatBackupSession backupSession = new ChatBackupSession(activity.chatId, chatInfo);
        Integer integer;
        try
        {
            ExportUpdateCallback updateCallback = new ExportUpdateCallback(this);
            boolean exported = backupSession.exportTo(file, updateCallback);
            // A false return from exportTo and a thrown exception both give 2.
            if(exported)
                integer = Integer.valueOf(0);
            else
                integer = Integer.valueOf(2);
        }
        catch(Exception exception)
        {
            error = exception;
            integer = Integer.valueOf(2);
        }
        return integer;
    }
}
