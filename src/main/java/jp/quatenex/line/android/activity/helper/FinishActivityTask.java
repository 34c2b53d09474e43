/*
 * Runnable that WifiCheckListener posts to the UI thread; it finishes the
 * WifiNetworkCheckerActivity that the listener holds.
 */
package jp.quatenex.line.android.activity.helper;

final class FinishActivityTask implements Runnable {
	final jp.quatenex.line.android.activity.helper.WifiCheckListener wifiListener;

	FinishActivityTask(jp.quatenex.line.android.activity.helper.WifiCheckListener wifiListener) {
		this.wifiListener = wifiListener;
	}

	@Override
	public final void run() {
		wifiListener.activity.finish();
	}

}
