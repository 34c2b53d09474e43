/*
 * Runs on the main thread when the connection is lost. It clears the service, releases any waiters
 * so they fail with a RemoteException, and drops a deferred unbind.
 */
package com.linecorp.lineat.android.service;

final class DisconnectRunnable implements Runnable {

    final LineAtServiceConnection owner;

    DisconnectRunnable(LineAtServiceConnection owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.service = null;
        owner.connectedLatch.countDown();
        owner.rebindPending = false;
    }
}
