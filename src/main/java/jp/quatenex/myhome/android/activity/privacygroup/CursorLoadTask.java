/*
 * Queries the groups with a null filter list, then posts a CursorResultTask to the panel's handler
 * with the cursor and this task's two flags.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.database.Cursor;

import java.util.List;

import unnamed.GroupSyncHelper;

final class CursorLoadTask implements Runnable {

	@Override
	public final void run() {
		panel.getContext();
		Cursor results = GroupSyncHelper.queryGroups((List) null);
		// Posting hands the cursor to the handler's looper thread, so the adapter is updated there
		// and not on whatever thread runs this task.
		panel.handler.post(new CursorResultTask(this, results));
	}

	final PrivacyGroupPanel panel;
	final boolean showEmpty;
	final boolean forceRefresh;

	CursorLoadTask(PrivacyGroupPanel panel, boolean showEmpty, boolean forceRefresh) {
		this.panel = panel;
		this.showEmpty = showEmpty;
		this.forceRefresh = forceRefresh;
	}
}
