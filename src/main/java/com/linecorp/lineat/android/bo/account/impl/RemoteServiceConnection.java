/*
 * Client side of a bound account service. The connection callbacks store the interface proxy and
 * open a one-shot latch. Each fetch method waits up to 10 s on that latch, then makes one remote
 * call. LaunchStateLoader binds it, calls fetchStatus and unbinds.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.IAccountContext;
import unnamed.IAccountContextStub;

final class RemoteServiceConnection
    implements ServiceConnection
{
    /**
     * Counted down by either callback, so waiters wake on connect as well as on disconnect.
     */
    private final CountDownLatch connectedLatch = new CountDownLatch(1);
    private final long timeoutMillis = 10000L;
    private IAccountContext remoteService;

    @Override
    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
    {
        try
        {
            // The countdown sits in finally so waiters are released even if asInterface throws.
            this.remoteService = IAccountContextStub.asInterface(paramIBinder);
        } finally {
            this.connectedLatch.countDown();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName paramComponentName)
    {
        this.remoteService = null;
        this.connectedLatch.countDown();
    }

    public final String fetchAccountId()
            throws RemoteException, InterruptedException
    {
        awaitConnection();
        return this.remoteService.getMid();
    }

    public final int fetchStatus()
            throws RemoteException, InterruptedException
    {
        awaitConnection();
        return this.remoteService.checkAccount();
    }

    public final int fetchErrorCode()
            throws RemoteException, InterruptedException
    {
        awaitConnection();
        return this.remoteService.registerPush();
    }

    public final void performRemoteAction()
            throws RemoteException, InterruptedException
    {
        awaitConnection();
        this.remoteService.start();
    }

    /**
     * Throws RemoteException when neither callback has run within timeoutMillis; an interrupt
     * propagates as InterruptedException.
     */
    private void awaitConnection()
            throws RemoteException, InterruptedException
    {
        if (!this.connectedLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS))
            throw new RemoteException("The service connection timed out.");
    }
}
