/*
 * Runs on the owner's handler after a failed change. It hides the progress indicator and builds an
 * error dialog from the failure, leaving the button's checked state untouched.
 */
package unnamed;

import jp.quatenex.line.android.util.ErrorDialogs;

final class ShowErrorRunnable implements Runnable {
	final CheckedChangeCallback task;
	final Throwable error;

	ShowErrorRunnable(CheckedChangeCallback paramCheckedChangeCallback1, Throwable paramThrowable) {
		this.task = paramCheckedChangeCallback1;
		this.error = paramThrowable;
	}

	@Override
	public final void run() {
		this.task.owner.activity.progressHelper.hide();
		ErrorDialogs.createErrorDialog(this.task.owner.context, this.error, null);
	}
}
