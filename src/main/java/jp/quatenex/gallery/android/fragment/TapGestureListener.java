/*
 * Gesture callback behind the fragment's gestureDetector. A confirmed single tap calls recycle on
 * an ItemHolder host and is always reported as handled.
 */
package jp.quatenex.gallery.android.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final PhotoDetailFragment owner;

	TapGestureListener(PhotoDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if (owner.getListener() != null) {
			owner.getListener().recycle();
		}
		return true;
	}
}
