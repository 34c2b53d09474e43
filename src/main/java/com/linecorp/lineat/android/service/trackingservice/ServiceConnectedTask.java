/*
 * Main-thread task that stores the connected binder on the client and releases waiting callers. It
 * then carries out any unbind that was requested before the connection arrived.
 */
package com.linecorp.lineat.android.service.trackingservice;

import android.os.IBinder;

final class ServiceConnectedTask implements Runnable {
	final LineAtTrackingClient client;
	final IBinder binder;

	ServiceConnectedTask(LineAtTrackingClient client, IBinder binder) {
		this.client = client;
		this.binder = binder;
	}

	@Override
	public final void run() {
		try {
			client.service = LineAtTrackingServiceStub.asInterface(binder);
		} finally {
			// Placed in finally so waiters are released even if wrapping the binder throws.
			client.connectedLatch.countDown();
		}
		// unbindされてたら実行する
		if (client.unbindPending) {
			client.unbindPending = false;
			client.unbind();
		}
	}
}
