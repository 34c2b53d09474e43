/*
 * Turns the asynchronous service-connection callback into a blocking call: onServiceConnected puts
 * the binder in a one-slot queue and takeBinder waits for it. Only one takeBinder call per
 * instance is allowed; a second call throws IllegalStateException.
 */
package com.linecorp.trackingservice.android.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class BinderWaiter implements ServiceConnection {
	private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(
			1);
	boolean bound = false;

	private BinderWaiter() {
	}

	BinderWaiter(byte unused) {
		this();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		try {
			// put blocks while the slot is full, so a later binder waits until the first has been
			// taken.
			binderQueue.put(binder);
		} catch (InterruptedException e) {
		}
	}

	public final IBinder takeBinder() throws InterruptedException {
		if (bound) {
			throw new IllegalStateException();
		}
		bound = true;

		return binderQueue.take();
	}
}
