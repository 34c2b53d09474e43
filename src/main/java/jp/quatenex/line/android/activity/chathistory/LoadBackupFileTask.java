package jp.quatenex.line.android.activity.chathistory;

import android.os.AsyncTask;

import java.io.File;

import jp.quatenex.line.android.customview.settings.CellPosition;

import unnamed.ChatBackupSession;

final class LoadBackupFileTask extends AsyncTask
{

    final ChatSettingsActivity activity;

    LoadBackupFileTask(ChatSettingsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // The backup file lookup runs off the UI thread.
        return new ChatBackupSession(activity.chatId, activity.chatType).findBackupFile();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        File file = (File)result;
        // A file missing on disk counts as none.
        if(file != null && file.exists())
        {
            activity.backupFile = file;
        } else
        {
            activity.backupFile = null;
        }
        // Cells change only when a file exists and both cells are present. 0 makes the file cell
        // visible.
        if(activity.backupFile != null && activity.backupCell != null && activity.backupFileCell != null)
        {
            activity.backupCell.setType(CellPosition.TOP);
            activity.backupCell.setDivider(-1);
            activity.backupFileCell.setVisibility(0);
        }
    }
}
