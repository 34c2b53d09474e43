/*
 * Client side of the tracking service binding. connect binds the service, and the framework
 * callbacks are reposted to the main thread as ConnectRunnable and DisconnectRunnable, which set
 * service and open connectedLatch. Each public call blocks in awaitConnection for up to 15
 * seconds, then forwards to the binder interface. unbind also runs on the main thread, so it is
 * ordered after the connect callback and can be deferred until then.
 */
package com.linecorp.lineat.android.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class LineAtServiceConnection implements ServiceConnection {

    ILineAtTrackingService service;
    /**
     * Count of one, opened by the first connect or disconnect callback and never replaced. After a
     * disconnect, awaitConnection returns at once and fails on the null service instead of waiting
     * for a reconnect.
     */
    final CountDownLatch connectedLatch = new CountDownLatch(1);
    private final Handler mainHandler;
    private final long timeoutMs;
    boolean rebindPending;

    /**
     * The boolean argument is ignored, and the timeout is always 15000 ms.
     */
    private LineAtServiceConnection(boolean z) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.timeoutMs = 15000;
    }

    public LineAtServiceConnection() {
        this(false);
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        mainHandler.post(new ConnectRunnable(this, iBinder));
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        mainHandler.post(new DisconnectRunnable(this));
    }

    public final void startSession() throws RemoteException, InterruptedException {
        awaitConnection();
        assert service != null;
        this.service.startSession();
    }

    public final void stopSession() throws RemoteException, InterruptedException {
        awaitConnection();
        assert service != null;
        this.service.stopSession();
    }

    public final void sendPendingEvents() throws RemoteException, InterruptedException {
        awaitConnection();
        assert service != null;
        this.service.sendPendingEvents();
    }

    public final void pauseTracking() throws RemoteException, InterruptedException {
        awaitConnection();
        assert service != null;
        this.service.pauseTracking();
    }

    public final void resumeTracking() throws RemoteException, InterruptedException {
        awaitConnection();
        assert (service != null);
        this.service.resumeTracking();
    }

    public final void endSession() throws RemoteException, InterruptedException {
        awaitConnection();
        assert (service != null);
        this.service.endSession();
    }

    public final void trackMid(String mid) throws RemoteException, InterruptedException {
        awaitConnection();
        assert (service != null);
        this.service.trackMid(mid);
    }

    private void awaitConnection() throws RemoteException, InterruptedException {
        // await returns false when 15 s pass before either callback runs. Calling this on the main
        // thread before connecting blocks the thread that ConnectRunnable needs, so that wait
        // always runs out.
        if (!this.connectedLatch.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
            throw new RemoteException("The service connection timed out.");
        } else if (this.service == null) {
            throw new RemoteException("Service instance cannot be found.");
        }
    }

    public final void connect() {
        this.rebindPending = false;
        LineAtTrackingService.bind(ApplicationHolder.getApplication(), this);
    }

    public final void unbind() {
        mainHandler.post(new UnbindRunnable(this));
    }

}
