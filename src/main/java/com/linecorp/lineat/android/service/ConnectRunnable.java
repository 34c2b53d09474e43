/*
 * Runs on the main thread after the service connects. It turns the binder into an
 * ILineAtTrackingService and then releases callers blocked in awaitConnection.
 */
package com.linecorp.lineat.android.service;

import android.os.IBinder;

final class ConnectRunnable implements Runnable {

    final LineAtServiceConnection owner;
    final IBinder binder;

    ConnectRunnable(LineAtServiceConnection owner, IBinder iBinder) {
        this.owner = owner;
        this.binder = iBinder;
    }

    public final void run() {
        try {
            owner.service = TrackingServiceStub.asInterface(this.binder);
        } finally {
            // Counting down in finally releases waiters even if asInterface throws, so they fail
            // at once instead of waiting out the 15 second timeout.
            owner.connectedLatch.countDown();
        }
        // An unbind was requested while still connecting; perform it now.
        if (owner.rebindPending) {
            owner.rebindPending = false;
            owner.unbind();
        }
    }
}
