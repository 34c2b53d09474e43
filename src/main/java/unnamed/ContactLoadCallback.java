/*
 * One of the loads that LatchTimeoutTask waits for. It stores the fetched channel notification
 * setting, or null on failure, and counts down the owner's load latch in both cases.
 */
package unnamed;

final class ContactLoadCallback implements TalkServiceCallback {
	final App2AppListFragment owner;

	ContactLoadCallback(App2AppListFragment paramApp2AppListFragment) {
		this.owner = paramApp2AppListFragment;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		this.owner.channelDao = (ChannelNotificationSetting) paramObject;
		this.owner.loadLatch.countDown();
	}

	@Override
	public final void onFailure(Throwable paramThrowable) {
		this.owner.channelDao = null;
		this.owner.loadLatch.countDown();
	}
}
