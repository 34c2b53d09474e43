package com.linecorp.multimedia.ui.fullscreen;

import android.view.ViewTreeObserver;

/**
 * Refreshes the progress of the control view on every global layout.
 */
final class ControlLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * The owner.
	 */
	final PlayerControlView owner;

	/**
	 * Instantiates a new control layout listener.
	 * 
	 * @param owner
	 *            the owner
	 */
	ControlLayoutListener(PlayerControlView owner) {
		this.owner = owner;
	}

	@Override
	public final void onGlobalLayout() {
		// Cheap while the view is hidden, since refreshProgress returns early unless every
		// condition holds.
		owner.handler.refreshProgress();
	}
}
