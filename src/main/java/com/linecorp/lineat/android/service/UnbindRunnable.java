/*
 * Runs unbind on the main thread. Before connection it only sets rebindPending so that
 * ConnectRunnable unbinds later; after a disconnect, with service null, it does nothing.
 */
package com.linecorp.lineat.android.service;

import jp.quatenex.line.android.common.ApplicationHolder;

final class UnbindRunnable implements Runnable {

    final LineAtServiceConnection owner;

    UnbindRunnable(LineAtServiceConnection owner) {
        this.owner = owner;
    }

    public final void run() {
        // Not connected yet: defer the unbind until the connection is established.
        if (owner.connectedLatch.getCount() > 0) {
            owner.rebindPending = true;
        } else if (owner.service != null) {
            ApplicationHolder.getApplication().unbindService(this.owner);
        }
    }
}
