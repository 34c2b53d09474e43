package jp.quatenex.myhome.android.activity.privacygroup;

import android.database.Cursor;
import android.view.View;

import unnamed.CollectionUtils;

final class CursorResultTask implements Runnable {

	@Override
	public final void run() {
		// Swapping the cursor also drops selected ids that are no longer among the groups.
		task.panel.adapter.changeCursor(cursor);
		// With an empty result and showEmpty false, the loading view stays up.
		if (task.showEmpty || task.panel.adapter.getCount() > 0) {
			task.panel.loadingView.setVisibility(View.GONE);
		}
		// Reselect the 'All' group if no other groups exist, or if no other groups are selected
		if(task.panel.adapter.getCount() == 0 || CollectionUtils.isEmpty(task.panel.selectedGids)) {
			task.panel.toggleGid(Long.valueOf(-1L), true);
		}
		// Rebinds rows so the check marks match any change toggleGid made.
		task.panel.adapter.notifyDataSetChanged();
	}

	final CursorLoadTask task;
	final Cursor cursor;
	CursorResultTask(CursorLoadTask task, Cursor cursor) { this.task = task; this.cursor = cursor; }
}
