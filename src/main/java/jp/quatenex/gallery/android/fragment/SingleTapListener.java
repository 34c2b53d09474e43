/*
 * A confirmed single tap on the zoom image calls recycle on the host ItemHolder, and does nothing
 * when the host is not one.
 */
package jp.quatenex.gallery.android.fragment;

import jp.quatenex.gallery.android.view.OnSingleTapConfirmedListener;

final class SingleTapListener implements OnSingleTapConfirmedListener {
	
	final PhotoDetailFragment owner;
	
	SingleTapListener(PhotoDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onSingleTapConfirmed() {
		if (owner.getListener() != null) {
			owner.getListener().recycle();
		}
	}
}
