/*
 * Finds the chat's backup file with ChatBackupSession.findBackupFile in the background. On the
 * main thread it stores the file in the activity's tempFile only if it is non-null and exists, and
 * otherwise clears tempFile. When there is a file and both buttons exist, it sets the history
 * button to TOP with setDivider(-1) and shows the delete button; otherwise the buttons stay as
 * they were. DeleteAllChatClickListener reads tempFile to decide whether to ask for confirmation.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.AsyncTask;

import android.view.View;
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
        return new ChatBackupSession(activity.chatId, activity.chatType).findBackupFile();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        File file = (File)result;
        if(file != null && file.exists())
        {
            activity.tempFile = file;
        } else
        {
            activity.tempFile = null;
        }
        if(activity.tempFile != null && activity.historyButton != null && activity.deleteButton != null)
        {
            activity.historyButton.setType(CellPosition.TOP);
            activity.historyButton.setDivider(-1);
            activity.deleteButton.setVisibility(View.VISIBLE);
        }
    }
}
