/*
 * Clears the activity's location on every touch, returning false so the view still handles the
 * touch as usual.
 */
package jp.quatenex.myhome.android.activity.write;

import android.view.MotionEvent;
import android.view.View;

final class ScreenTouchListener implements View.OnTouchListener {
	final WriteBaseActivity owner;

	ScreenTouchListener(WriteBaseActivity source) {
		owner = source;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		owner.clearLocation();
		return false;
	}
}
