/*
 * Counts buddy entries in the main database off the UI thread, then sets the buddy list header
 * title to a resource string followed by the count in parentheses, e.g. a count of 12 appends
 * "(12)". Only onPostExecute, on the UI thread, touches the header.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.os.AsyncTask;

import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.SyncStateStore;

final class BuddyCountTask extends AsyncTask<Object, Void, Integer> {

    final FriendBuddyListActivity activity;

    BuddyCountTask(FriendBuddyListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Integer doInBackground(Object[] params) {
        return SyncStateStore.countBuddies(DatabaseManager.getDatabase(DbType.MAIN));
    }

    @Override
    protected final void onPostExecute(Integer buddyCount) {
        // The header is left alone once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.headerView.setTitle(new StringBuilder().append(activity.getResources().getString(2131165529)).append("(").append(buddyCount).append(")").toString());
        }
    }
}
