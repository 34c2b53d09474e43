/*
 * Runs on the owner's handler after a successful change. It hides the progress indicator and then
 * sets the button to the requested checked state.
 */
package unnamed;

final class SetCheckedRunnable implements Runnable {
	final CheckedChangeCallback task;

	SetCheckedRunnable(CheckedChangeCallback paramCheckedChangeCallback) {
		this.task = paramCheckedChangeCallback;
	}

	@Override
	public final void run() {
		this.task.owner.activity.progressHelper.hide();
		this.task.button.setChecked(this.task.checked);
	}
}
