/*
 * Main-thread task that unbinds the client right away. If the connection has not arrived yet, it
 * defers the unbind to ServiceConnectedTask instead.
 */
package com.linecorp.lineat.android.service.trackingservice;

import jp.quatenex.line.android.common.AppContextProvider;

final class UnbindTask implements Runnable {
	final LineAtTrackingClient client;

	UnbindTask(LineAtTrackingClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		if (client.connectedLatch.getCount() > 0) {
			client.unbindPending = true;
		} else if (client.service != null) {
			AppContextProvider.getContext().unbindService(client);
		}
	}
}
