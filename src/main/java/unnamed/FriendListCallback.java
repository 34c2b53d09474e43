/*
 * Another of the loads that LatchTimeoutTask waits for. It stores the returned app list, or null
 * on error, and counts down the owner's load latch in both cases.
 */
package unnamed;

import java.util.List;

final class FriendListCallback extends ListResultCallback {
	final App2AppListFragment owner;

	FriendListCallback(App2AppListFragment paramApp2AppListFragment) {
		super();
		this.owner = paramApp2AppListFragment;
	}

	@Override
	public final void onError(Throwable paramThrowable) {
		this.owner.appList = null;
		this.owner.loadLatch.countDown();
	}

	@Override
	public final void onList(List paramList) {
		this.owner.appList = paramList;
		this.owner.loadLatch.countDown();
	}
}
