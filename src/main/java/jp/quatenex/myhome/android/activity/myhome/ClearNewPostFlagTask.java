/*
 * Refreshes the home timeline in the background: it fetches and caches the timeline, broadcasts a
 * refresh with the group's home id, then clears the new-post and talk-room new-post flags for this
 * mid in my_home_status. On the UI thread it ends the pull-to-refresh, then either dispatches the
 * stored error or installs the timeline and hides the extra-info states; both paths set
 * activity.loaded.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import jp.quatenex.myhome.android.model2.PostList;
import unnamed.ErrorHandler;
import unnamed.TimelineCache;
import unnamed.MyHomeDatabaseHelper;
import unnamed.MyHomeLogs;
import unnamed.PostFetcher;
import unnamed.StringUtils;

final class ClearNewPostFlagTask extends AsyncTask {
	private PostList timeline;
	private Exception error;
	final MyHomeActivity activity;

	ClearNewPostFlagTask(MyHomeActivity activity1) {
		super();
		activity = activity1;
	}

	private Void refreshStatusInBackground() {
		try {
			timeline = PostFetcher.fetchTimeline(activity.viewState2.mid, activity.viewState2.feedItem);
			TimelineCache.putHomeTimeline(activity.viewState2.mid, activity.viewState2.isOwner, timeline);
			// No broadcast is sent when no timeline came back, and a timeline without group info
			// broadcasts a null home id.
			if (timeline != null) {
				activity.sendRefreshBroadcast(timeline.groupInfo == null ? null : timeline.groupInfo.homeId);
			}
			String s = activity.viewState2.mid;
			if (!StringUtils.isEmpty(s)) {
				ContentValues contentvalues = new ContentValues();
				// The flag and its expiry are both zeroed, and the where clause matches only rows
				// whose flag is still 1, so rows already cleared are left untouched.
				contentvalues.put("new_post", Integer.valueOf(0));
				contentvalues.put("expire_time", Integer.valueOf(0));
				String as[] = {
					s, "1"
				};
				SQLiteDatabase sqlitedatabase = MyHomeDatabaseHelper.getInstance().getWritableDatabase();
				try {
					sqlitedatabase.update("my_home_status", contentvalues, "mid=? AND new_post=?", as);
				} catch (Exception exception) {
					MyHomeLogs.daoCategory.error(exception);
				}
			}
			String s1 = activity.viewState2.mid;
			if (!StringUtils.isEmpty(s1)) {
				ContentValues contentvalues1 = new ContentValues();
				contentvalues1.put("new_post_for_talk_room", Integer.valueOf(0));
				contentvalues1.put("expire_time_for_talk_room", Integer.valueOf(0));
				String as1[] = {
					s1, "1"
				};
				SQLiteDatabase sqlitedatabase1 = MyHomeDatabaseHelper.getInstance().getWritableDatabase();
				try {
					sqlitedatabase1.update("my_home_status", contentvalues1, "mid=? AND new_post_for_talk_room=?", as1);
				} catch (Exception exception1) {
					MyHomeLogs.daoCategory.error(exception1);
				}
			}
		} catch (Exception exception2) {
			error = exception2;
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return refreshStatusInBackground();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		activity.listView.onRefreshComplete();
				if (error != null) {
			ErrorHandler.dispatchError(error, new MyHomeErrorHandler(activity, false, false, false, new MyHomeDialogCallback(activity, null, null)));
			activity.refreshViews();
			activity.loaded = true;
		} else {
			activity.loaded = true;
			activity.adapter.setStatusHeader(timeline);
			activity.extraInfoView.hideFailRetry();
			activity.extraInfoView.hideDetail();
			activity.extraInfoView.hideLoading();
			activity.refreshViews();
		}
	}
}
