/*
 * Runs one activity action selected by code. Codes 4 and 6 call GroupSyncHelper, and
 * PrivacyGroupClickListener runs code 6 on a thread pool. Code 4 posts its view refresh back
 * through the activity's handler.
 */
package jp.quatenex.myhome.android.activity.write;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CommonDialogs;
import unnamed.FinishOnClickListener;
import unnamed.GroupSyncHelper;

final class WriteActionRunnable implements Runnable {
	final WriteBaseActivity owner;
	final int code;
	final Object data;

	WriteActionRunnable(WriteBaseActivity source, int code, Object... args) {
		owner = source;
		this.code = code;
		// Only the first argument is kept. Code 4 reads it as a List of group ids, and code 6
		// reads it as a Long array.
		data = CollectionUtils.isNotEmpty(args) ? args[0] : null;
	}

	public final void run() {
		switch (code) {
			case 1:
				// Confirm dialog whose listener finishes the activity.
				CommonDialogs.showConfirmDialog(owner, 2131166345, new FinishOnClickListener(owner));
				break;

			case 2:
				owner.showDialog(4020);
				break;

			case 7:
				owner.refreshSelectionView();
				break;

			// 그룹 멤버를 구해 선택 목록으로 설정
			case 4 :
				List groupIds = (List) data;
				try {
					// The group members replace the selection. An empty result also clears
					// hasPendingSelection, and the refresh is posted as code 7.
					owner.selectedUsers = GroupSyncHelper.getUsersInGroups(groupIds);
					if (CollectionUtils.isEmpty(owner.selectedUsers)) {
						owner.hasPendingSelection  = false;
					}
					owner.handler.post(new WriteActionRunnable(owner, 7));
				} catch (Exception ex) {
					WriteBaseActivity.log.e("(SET_PRIVACY_GROUP)", ex);
				}
				break;

			// 선택한 그룹을 동기화
			case 6 :
				try {
					// Failures are only logged.
					GroupSyncHelper.syncGroups(null, (Long[]) data);
				}catch (Exception ex) {
					WriteBaseActivity.log.e("(SYNC_PRIVACY_GROUP)", ex);
				}
				break;

			case 5:
				// Zero delay.
				owner.scheduleLocationHide(0L);
				break;
		}
	}
}
