/*
 * When a privacy group dialog is clicked, clears the activity's individually selected users,
 * refreshes the selection view, and syncs the chosen groups off the UI thread.
 */
package jp.quatenex.myhome.android.activity.write;

import android.content.DialogInterface;

import java.util.Collections;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.CollectionUtils;

final class PrivacyGroupClickListener implements DialogInterface.OnClickListener {
	final WriteBaseActivity owner;
	/**
	 * Set by the caller before the click. When it is null or empty, the sync is skipped.
	 */
	Long[] privacyGroupIds;

	PrivacyGroupClickListener(WriteBaseActivity source) {
		owner = source;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 그룹이 선택되면 종전 리스트를 비움
		owner.selectedUsers = Collections.emptyList();
		owner.refreshSelectionView();

		if (CollectionUtils.isNotEmpty(privacyGroupIds)) {
			WriteActionRunnable action = new WriteActionRunnable(owner, 6, new Object[] { privacyGroupIds });
			// WriteActionRunnable code 6 calls GroupSyncHelper.syncGroups on a pooled thread, so
			// the click does not wait for it.
			ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(action);
		}
	}
}
