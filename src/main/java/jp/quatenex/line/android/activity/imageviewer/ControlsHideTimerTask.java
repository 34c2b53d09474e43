/*
 * Timer task that hides the viewer controls once two seconds pass with no touch.
 */
package jp.quatenex.line.android.activity.imageviewer;

import java.util.TimerTask;

final class ControlsHideTimerTask extends TimerTask {
	final ImageViewerActivity activity;

	ControlsHideTimerTask(ImageViewerActivity host) {
		this.activity = host;
	}

	@Override
	public final void run() {
		// For example, with lastTouchTime 10,000 and now 12,001 the task fires. The animation is
		// posted to the handler because a TimerTask runs on the timer thread.
		if (activity.lastTouchTime + 2000 < System.currentTimeMillis() && activity.controlsVisible) {
			activity.handler.post(new StartControlsAnimationTask(this));
			activity.controlsVisible = false;
		}
	}

}
