/*
 * Holds the signed-in account's state in the account process. It starts an AccountSession on its
 * own maximum-priority thread and hands the identity queries (mid, auth key, nickname, profile) to
 * it. It also keeps a ticket id with the time it was marked, a shared atomic counter, and a
 * broadcast receiver that routes download results to the listeners given to startDownload. The
 * foreground, keyguard and screen checks query the platform directly, and the last two return
 * false on any error.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.linecorp.lineat.android.LineAtConfig;

import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.line.android.DownloadListener;
import jp.quatenex.line.android.OBSApplicationBroadcastReceiver;
import jp.quatenex.line.android.activity.pushdialog.PushDialogManager;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.ForegroundTracker;
import jp.quatenex.line.android.obs.OBSBroadcastManager;
import jp.quatenex.line.android.obs.service.OBSDownloadRequest;
import jp.quatenex.line.android.obs.service.ObsDownloadManager;

import unnamed.AccountException;
import unnamed.ActivityUtils;
import unnamed.IntentSender;
import unnamed.UserProfile;
import unnamed.UserSettings;

public final class LineAtAccountContext implements UserSettings {

    /**
     * LineAtAccountManager and AccountSettingTask also reach this session directly, for settings,
     * sync and read updates.
     */
    protected final AccountSession worker;

    /**
     * Set by markTicket together with ticketTime, the moment of marking, which isTicketValid uses
     * for expiry.
     */
    private String ticketId;
    private long ticketTime;
    /**
     * Starts at 0; incrementCounter returns the new value, so its first call yields 1.
     */
    private AtomicInteger counter = new AtomicInteger(0);

    /**
     * Registered in the constructor; listeners added in startDownload receive the broadcasts for
     * their own request.
     */
    private OBSApplicationBroadcastReceiver broadcastReceiver = new OBSApplicationBroadcastReceiver();


    public final Context context;
    String pendingTicket;
    private final LineAtConfig config;

    public LineAtAccountContext(Context context, LineAtConfig config) {
        this.context = context;
        this.worker = new AccountSession(config);
        this.config = config;
        // The receiver is registered before the worker thread starts. A failure in either step is
        // stored on the worker through setError instead of being thrown, so construction itself
        // always completes.
        try {
            IntentSender.registerReceiver(this.context, this.broadcastReceiver, OBSBroadcastManager.FILTER);
            Thread thread = new Thread(this.worker);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        } catch (Throwable t) {
            this.worker.setError(t);
        }
    }

    @Override
    public final void wakeUp() {
        this.worker.wakeUp();
    }

    @Override
    public final String getMid() {
        return this.worker.getMid();
    }

    @Override
    public final String getAuthKey() {
        return this.worker.getAuthKey();
    }

    @Override
    public final String getNickname() {
        return this.worker.getNickname();
    }

    @Override
    public final UserProfile getProfile() {
        return this.worker.getProfile();
    }

    @Override
    public final void verifyAccount() throws AccountException {
        // Verification is done by the config rather than the session; an AccountException
        // propagates to the caller, such as the service stub, which turns it into a code.
        this.config.verifyAccount();
    }

    @Override
    public final void markTicket(String ticketId) {
        // Marking again replaces the earlier ticket and restarts its validity window from now.
        this.ticketTime = System.currentTimeMillis();
        this.ticketId = ticketId;
    }

    // A marked ticket stays valid for three hours.
    @Override
    public final boolean isTicketValid(String ticketId) {
        boolean isSuccess = isCurrentTicket(ticketId);
        // Example: for a ticket marked at time T, the check passes at T + 10,800,000 ms and fails
        // one millisecond later; a ticket that is not the current one fails at any time.
        if (!isSuccess || this.ticketTime + 10800000L < System.currentTimeMillis()) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isCurrentTicket(String ticket) {
        // The field is copied to a local, so the null check and the equals call both use the same
        // value even if markTicket runs in between.
        String ticketId0 = this.ticketId;
        if (ticketId0 == null || ticket == null) {
            return false;
        }
        return ticketId0.equals(ticket);
    }

    @Override
    public final void setPendingTicket(String ticket) {
        this.pendingTicket = ticket;
    }

    @Override
    public final int getCounter() {
        return this.counter.get();
    }

    @Override
    public final int incrementCounter() {
        return this.counter.incrementAndGet();
    }

    @Override
    public final boolean isInForeground() {
        boolean visible = false;
        // While a push dialog is showing, the app never counts as being in the foreground.
        if (!PushDialogManager.isDialogShowing()) {
            Context applicationContext = ApplicationHolder.getContext();
            String visiblePackageName = ActivityUtils.getTopPackageName(applicationContext);
            String currentPackageName = applicationContext.getPackageName();
            // The result is true when the app's package is on top and the keyguard is not locked,
            // or when the foreground tracker reports foreground. With the keyguard up, the
            // top-package test fails, but the tracker alone can still make the result true.
            if ((!isKeyguardLocked() && currentPackageName.equals(visiblePackageName)) || ForegroundTracker.getInstance().isForeground()) {
                visible = true;
            }
        }
        return visible;
    }

    @Override
    public final boolean isKeyguardLocked() {
        try {
            // Any failure in getting or querying the service reports the keyguard as not locked,
            // which lets the top-package test in isInForeground go ahead.
            return ((KeyguardManager) ApplicationHolder.getContext().getSystemService("keyguard")).inKeyguardRestrictedInputMode();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final boolean isScreenOn() {
        try {
            // Any failure here reports the screen as off.
            return ((PowerManager) ApplicationHolder.getContext().getSystemService("power")).isScreenOn();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void startDownload(OBSDownloadRequest request, DownloadListener listener) {
        // A null request is ignored. The listener is attached to the receiver before the request
        // is registered with the download manager.
        if (request != null) {
            this.broadcastReceiver.addListener(request, listener);
            ObsDownloadManager.getInstance().registerBroadcast(request);
        }
    }

    @Override
    public final void cancelDownload(OBSDownloadRequest request) {
        // A null request is ignored.
        if (request != null) {
            ObsDownloadManager.getInstance().cancel(request);
        }
    }
}
