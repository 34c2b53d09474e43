/*
 * Runnable that switches the activity's loading view to its error panel.
 */
package com.linecorp.channel.activity;

final class ShowErrorTask implements Runnable {
	final ChannelBrowserActivity activity;

	ShowErrorTask(ChannelBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadingView.showErrorView();
	}
}
