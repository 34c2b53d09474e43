/*
 * Lets callers use a bound tracking service from any thread. The binder's connect and disconnect
 * callbacks are re-posted to the main looper, and the calls that forward to the service wait for
 * the connection first. Each forwarding method calls awaitConnection, which blocks on
 * connectedLatch for up to 15 seconds and then needs stub to be set. Only after that does the
 * method pass the call through stub.
 */
package com.linecorp.lineat.android.service.trackingservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.common.AppContextHolder;

public final class LineAtServiceConnection implements ServiceConnection {
    /**
     * Has a count of one, so once it is released it stays open. Every later awaitConnection then
     * returns at once.
     */
    final CountDownLatch connectedLatch = new CountDownLatch(1);
    /**
     * Binder callbacks and unbinding run as tasks on the main thread, not on the thread that calls
     * in.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long timeoutMillis = 15000; // 15 seconds
    ILineAtTrackingService stub;
    boolean rebindPending;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The raw IBinder is handed to the posted task rather than used here, so any work on it
        // happens on the main looper.
        handler.post(new ServiceConnectedTask(this, service));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        handler.post(new ServiceDisconnectedTask(this));
    }

    public final void startTracking() throws InterruptedException, RemoteException {
        awaitConnection();
        assert(stub != null);
        stub.startTracking();
    }

    public final void awaitSubscription() throws InterruptedException, RemoteException {
        awaitConnection();
        assert(stub != null);
        stub.awaitSubscription();
    }

    public final void subscribeTrackingEvents() throws InterruptedException, RemoteException {
        awaitConnection();
        assert(stub != null);
        stub.subscribeTrackingEvents();
    }

    public final void trackRegistration() throws InterruptedException, RemoteException {
        awaitConnection();
        assert(stub != null);
        stub.trackRegistration();
    }

    public final void trackLogin() throws InterruptedException, RemoteException {
        awaitConnection();
        assert(stub != null);
        stub.trackLogin();
    }

    public final void setMid(String mid) throws InterruptedException, RemoteException {
        awaitConnection();
        assert(stub != null);
        stub.setMid(mid);
    }

    /**
     * A timeout and a missing stub both surface as RemoteException, so callers handle a single
     * checked failure type. For example, a wait of more than 15000 ms reports the timeout message.
     */
    private void awaitConnection() throws InterruptedException, RemoteException {
        if (!connectedLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
            throw new RemoteException("The service connection timed out.");
        }
        if (stub == null) {
            throw new RemoteException("Service instance cannot be found.");
        }
    }

    public final void bind() {
        // The flag is cleared before the bind request is issued.
        rebindPending = false;
        LineAtTrackingService.bindTrackingService(
                AppContextHolder.getContext(), this);
    }

    public final void unbind() {
        handler.post(new UnbindTask(this));
    }
}
