/*
 * User lookup run in the background by SearchTaskRunner. doInBackground asks ChatRecordRepository
 * for the user and returns the event, or stores the exception in error and returns null.
 * onPostExecute then passes the callback either the event or the stored error on the UI thread.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.os.AsyncTask;

import unnamed.ServiceException;
import unnamed.ChannelEvent;
import unnamed.ChatRecordRepository;
import unnamed.ClientException;
import unnamed.MessageDispatcherHolder;

final class SearchAsyncTask extends AsyncTask {
    private SearchResultCallback callback;
    private Exception error;
    final SearchTaskRunner owner;
    private String userId;

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchUserInfo();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ChannelEvent channelEvent = (ChannelEvent) obj;
        super.onPostExecute(channelEvent);
        // A null callback drops the outcome without notice.
        if (this.callback != null) {
            // A null event counts as failure; error then holds the caught exception, or null if
            // the repository returned null without throwing.
            if (channelEvent != null) {
                this.callback.onSearchResult(channelEvent);
            } else {
                this.callback.onSearchError(this.error);
            }
        }
    }

    public SearchAsyncTask(SearchTaskRunner searchTaskRunner, SearchResultCallback searchResultCallback, String str) {
        this.owner = searchTaskRunner;
        this.callback = searchResultCallback;
        this.userId = str;
    }

    /**
     * Only ServiceException and ClientException are caught; each is stored and its stack trace
     * printed.
     */
    private ChannelEvent fetchUserInfo() {
        try {
            MessageDispatcherHolder.getInstance();
            return ChatRecordRepository.getInstance().findUser(this.userId);
        } catch (ServiceException e) {
            this.error = e;
            e.printStackTrace();
        } catch (ClientException e2) {
            this.error = e2;
            e2.printStackTrace();
        }
        return null;
    }
}
