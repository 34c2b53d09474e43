/*
 * Main-thread task for a lost connection. It nulls the service so waiting callers fail fast, and
 * it drops any pending unbind.
 */
package com.linecorp.lineat.android.service.trackingservice;

final class ServiceDisconnectedTask implements Runnable {
	final LineAtTrackingClient client;

	ServiceDisconnectedTask(LineAtTrackingClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		client.service = null;
		client.connectedLatch.countDown();
		client.unbindPending = false;
	}
}
