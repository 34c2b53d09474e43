/*
 * Runs on the owner's handler once the load wait ends. It copies the loaded channel setting into
 * the add button's toggle and then refreshes the list.
 */
package unnamed;

final class ApplyResultTask implements Runnable {
	final LatchTimeoutTask task;

	ApplyResultTask(LatchTimeoutTask paramLatchTimeoutTask1) {
		this.task = paramLatchTimeoutTask1;
	}

	@Override
	public final void run() {
		// channelDao is null after a failed load, and the toggle is then left unchanged.
		if (this.task.owner.channelDao != null) {
			boolean bool = this.task.owner.channelDao.enabled;
			this.task.owner.addButton.setToggleChecked(bool);
		}
		this.task.owner.updateList();
	}
}
