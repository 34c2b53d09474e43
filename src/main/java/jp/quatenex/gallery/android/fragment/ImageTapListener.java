package jp.quatenex.gallery.android.fragment;

import jp.quatenex.gallery.android.view.OnSingleTapConfirmedListener;

import unnamed.ItemHolder;

/**
 * A single tap on the image calls recycle on the ItemHolder. The cast throws if getActivity() returns some
 * other non-null type.
 */
final class ImageTapListener implements OnSingleTapConfirmedListener {

	final ImageFragment owner;
	
	ImageTapListener(ImageFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onSingleTapConfirmed() {
		if ((ItemHolder) owner.getActivity() != null) {
			((ItemHolder) owner.getActivity()).recycle();
		}
	}
}
