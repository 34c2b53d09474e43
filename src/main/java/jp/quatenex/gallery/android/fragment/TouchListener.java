/*
 * Feeds every touch on the fail view into the fragment's gestureDetector and returns false,
 * leaving the event to the view's own handling.
 */
package jp.quatenex.gallery.android.fragment;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {

	final PhotoDetailFragment owner;
	
	TouchListener(PhotoDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		owner.gestureDetector.onTouchEvent(event);
		return false;
	}
}
