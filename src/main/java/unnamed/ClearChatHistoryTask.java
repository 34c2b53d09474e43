/*
 * Clears local chat history on a background thread while a non-cancelable progress dialog blocks
 * the screen. It first collects every chat mid, then deletes all messages, clears each chat's last
 * message and empties the upload status cache. After that it removes cached files and images for
 * each collected mid. On completion it resets the fragment's clearInProgress flag so another clear
 * can start.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.obs.FileCache;

final class ClearChatHistoryTask extends AsyncTask<Void, Void, Void>
{
    private ProgressDialog progressDialog;
    final ChatSettingsFragment fragment;

    public ClearChatHistoryTask(ChatSettingsFragment paramChatSettingsFragment)
    {
        super();
        this.fragment = paramChatSettingsFragment;
    }

    @Override
    protected final void onPreExecute()
    {
        this.progressDialog = new ProgressDialog(this.fragment.getActivity());
        this.progressDialog.setMessage(this.fragment.context.getString(2131166675));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected final Void doInBackground(Void[] paramArrayOfVoid)
    {
        return clearLocalChatData();
    }

    private static Void clearLocalChatData()
    {
        ApplicationHolder.getApplication();
        new ChatDao();
        new MessageQueries();
        // The mid list is taken first and drives the per-chat file cleanup below.
        List localList = ChatDao.getAllMids();
        MessageQueries.deleteAllMessages();
        ChatDao.clearLastMessage(null);
        UploadStatusCache.getInstance().clearStatuses();
        if (localList.size() > 0)
        {
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
                String str = (String)localIterator.next();
                // A MovieException for one chat is ignored, so the remaining chats are still
                // cleaned.
                try
                {
                    FileCache.deleteChatFiles(str);
                    ImageFileManager.deleteChatImages(str);
                }
                catch (MovieException localMovieException)
                {
                }
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void paramVoid)
    {
        // Runs on the main thread; resetting the flag here allows another clear to be confirmed.
        this.fragment.clearInProgress.set(false);
        this.progressDialog.dismiss();
    }
}
