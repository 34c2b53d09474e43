/*
 * Runnable posted by ControlsHideTimerTask that starts the hide animation on the controls view.
 */
package jp.quatenex.line.android.activity.imageviewer;

final class StartControlsAnimationTask implements Runnable {
	final ControlsHideTimerTask parent;

	StartControlsAnimationTask(ControlsHideTimerTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.activity.controlsView.startAnimation(parent.activity.hideAnimation);
	}

}
