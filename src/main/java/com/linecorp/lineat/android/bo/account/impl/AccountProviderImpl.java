/*
 * Account provider facade. The constructor registers a download broadcast receiver and starts
 * AccountBootstrap on its own max-priority thread, and the account getters delegate to that
 * bootstrap, blocking until it is ready. It also keeps an in-memory access token with its set
 * time, a push token and an atomic failure counter. It answers notification and device-state
 * questions from platform services and routes download requests through the receiver and the
 * download manager.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.line.android.DownloadListener;
import jp.quatenex.line.android.OBSApplicationBroadcastReceiver;
import jp.quatenex.line.android.activity.pushdialog.PushState;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.ForegroundMonitor;
import jp.quatenex.line.android.obs.OBSBroadcastManager;
import jp.quatenex.line.android.obs.service.ObsDownloadManager;
import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

import com.linecorp.lineat.android.ResultLatch;

import unnamed.BroadcastUtil;
import unnamed.TopActivityUtils;
import unnamed.AccountProvider;
import unnamed.MyProfile;
import unnamed.LineAtException;

/**
 * The implementation for account status provider
 */
public final class AccountProviderImpl implements AccountProvider {
    /**
     * Built with the completion latch, so it is an owning bootstrap that runs the one-time syncs
     * and reports to app.
     */
    protected final AccountBootstrap bootstrap;
    /**
     * Wall-clock milliseconds of the last setAccessToken call; isTokenFresh compares against it.
     */
    private long tokenTimestamp;
    private String accessToken;
    String pushToken;
    private final ResultLatch app;
    /**
     * Atomic, so concurrent increments are not lost.
     */
    private AtomicInteger failureCount;
    public final Context context;
    private OBSApplicationBroadcastReceiver broadcastReceiver;

    /**
     * Constructor
     *
     * @param context  the application context
     */
    public AccountProviderImpl(Context context, final ResultLatch completion) {
        this.failureCount = new AtomicInteger(0);
        this.broadcastReceiver = new OBSApplicationBroadcastReceiver();
        this.context = context;
        // The same latch goes to the bootstrap and is kept as app, so awaitResult waits for the
        // bootstrap's fail or markDone.
        this.bootstrap = new AccountBootstrap(completion);
        this.app = completion;
        // If registration or thread start throws, markFailed opens the bootstrap latches so the
        // getters fail quickly instead of waiting 60 s.
        try {
            BroadcastUtil.register(this.context, this.broadcastReceiver, OBSBroadcastManager.ACTION_FILTER);
            final Thread accountThread = new Thread(this.bootstrap);
            accountThread.setPriority(Thread.MAX_PRIORITY);
            accountThread.start();
        } catch (Throwable t) {
            this.bootstrap.markFailed(t);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void start() {
        // Queues BootstrapRunner on the bootstrap executor; the constructor has already started
        // run on a separate thread.
        this.bootstrap.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getMid() {
        return this.bootstrap.getMid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getAccessToken() {
        return this.bootstrap.getAccessToken();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getCountryCode() {
        return this.bootstrap.getCountryCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final MyProfile getSession() {
        return this.bootstrap.getSession();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void awaitResult() throws LineAtException {
        // Rethrows the LineAtException that the bootstrap passed to fail, if any.
        this.app.awaitResult();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setAccessToken(final String s) {
        // The time is stored with the token so isTokenFresh can age it.
        this.tokenTimestamp = System.currentTimeMillis();
        this.accessToken = s;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isTokenFresh(final String s) {
        // A token is fresh when it equals the stored token and was set at most 10800000 ms (3 h)
        // ago. For example, a token set at t=0 is fresh at t=10800000 and stale one millisecond
        // later.
        boolean b;
        if (this.matchesAccessToken(s)) {
            if (this.tokenTimestamp + 10800000L >= System.currentTimeMillis()) {
                b = true;
            } else {
                b = false;
            }
        } else {
            b = false;
        }
        return b;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean matchesAccessToken(final String s) {
        final String accessToken = this.accessToken;
        boolean equals = false;
        // A null on either side never matches, even when both are null.
        if (accessToken != null && s != null) {
            equals = accessToken.equals(s);
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setPushToken(final String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getFailureCount() {
        return this.failureCount.get();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int incrementFailureCount() {
        return this.failureCount.incrementAndGet();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean shouldShowNotification() {
        // Returns false while PushState is active. Otherwise it returns true when the keyguard
        // does not restrict input and this package is on top; failing that, it returns
        // ForegroundMonitor's stopped state.
        boolean b;
        if (!PushState.isActive()) {
            final Context application = ApplicationHolder.getApplication();
            final String topPackageName = TopActivityUtils.getTopPackageName(application);
            final String packageName = application.getPackageName();
            b = !this.isKeyguardRestricted() && packageName.equals(topPackageName) ? true : ForegroundMonitor.getInstance().isStopped();
        }
        else {
            b = false;
        }
        return b;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isKeyguardRestricted() {
        // Any exception from the system service lookup or call yields false.
        boolean inKeyguardRestrictedInputMode = false;
        try {
            inKeyguardRestrictedInputMode = ((KeyguardManager)ApplicationHolder.getApplication().getSystemService("keyguard")).inKeyguardRestrictedInputMode();
        }
        catch (Exception ex) {
        }
        return inKeyguardRestrictedInputMode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isScreenOn() {
        // Falls back to false on any exception.
        boolean isScreenOn = false;
        try {
            isScreenOn = ((PowerManager)ApplicationHolder.getApplication().getSystemService("power")).isScreenOn();
        }
        catch (Exception ex) {
        }
        return isScreenOn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void download(final OBSDownloadRequest obsDownloadRequest, final DownloadListener downloadListener) {
        // A null request is ignored. The listener is registered with the receiver before the
        // broadcast starts, so it is in place when results arrive.
        if (obsDownloadRequest != null) {
            this.broadcastReceiver.addListener(obsDownloadRequest, downloadListener);
            ObsDownloadManager.getInstance().startBroadcast(obsDownloadRequest);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void finish(final OBSDownloadRequest obsDownloadRequest) {
        if (obsDownloadRequest != null) {
            ObsDownloadManager.getInstance().finish(obsDownloadRequest);
        }
    }
}
