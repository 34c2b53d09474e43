/*
 * Lets a caller block until a bound account service connects, then make one remote call on it. The
 * latch opens once, on either connect or disconnect. Each public method waits on it for up to ten
 * seconds before calling through the stored interface, and a timeout becomes a RemoteException.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.RemoteAccountService;
import unnamed.RemoteAccountServiceStub;

final class ServiceConnectionWaiter implements ServiceConnection {
    /**
     * 10000 ms, set by the private constructor, which the public one calls.
     */
    private final long timeoutMillis;
    private final CountDownLatch connectedLatch;
    private RemoteAccountService service;

    private ServiceConnectionWaiter(byte b) {
        this.connectedLatch = new CountDownLatch(1);
        this.timeoutMillis = 10000L;
    }

    public ServiceConnectionWaiter() {
        this((byte) 0);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // The countdown sits in finally, so the latch opens even if converting the binder
            // throws and waiting callers are not held until the timeout.
            this.service = RemoteAccountServiceStub.asInterface(binder);
        } finally {
            this.connectedLatch.countDown();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // A disconnect clears the service and also opens the latch, so waiting callers are
        // released instead of held to the timeout.
        this.service = null;
        this.connectedLatch.countDown();
    }

    public final String getTicket() throws RemoteException, InterruptedException {
        awaitConnection();
        return this.service.getMid();
    }

    public final int getStatus() throws RemoteException, InterruptedException {
        awaitConnection();
        return this.service.checkAccount();
    }

    public final int getErrorCode() throws RemoteException, InterruptedException {
        awaitConnection();
        return this.service.registerPush();
    }

    public final void runCommand() throws RemoteException, InterruptedException {
        awaitConnection();
        this.service.wakeUp();
    }

    private final void awaitConnection() throws RemoteException, InterruptedException {
        // await returns false when the timeout elapses; an interrupt while waiting propagates as
        // InterruptedException.
        if (!this.connectedLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
            throw new RemoteException("The service connection timed out.");
        }
    }
}
