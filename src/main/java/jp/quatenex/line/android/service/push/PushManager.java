/*
 * Coordinates push registration through a lazily created singleton. Registration starts in
 * initialize, which proceeds only when PushPreferences says registration is needed, the network is
 * up and the stored state is OK; scheduleRegister and refresh both lead back there.
 * handlePushMessage routes incoming messages to PushMessageHandler according to the stored state.
 * refresh, unregisterAll and clear all begin with cancelScheduledTasks. That method resets
 * preferences and cancels both the per-token retry futures held by PushTokenScheduler and the
 * static pendingRefresh future.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.ClientException;
import unnamed.NetworkStateMonitor;
import unnamed.NotificationQueue;
import unnamed.NotificationToken;
import unnamed.PushRegisterException;
import unnamed.PushTokenRegistrar;
import unnamed.StringUtils;

public class PushManager
{
    /**
     * Future of the latest DelayedRegisterTask; replaced and cleared under the PushManager class
     * lock.
     */
    static ScheduledFuture pendingRefresh;
    private static PushManager instance;
    /**
     * Set by initialize only when registration actually proceeds; otherwise it keeps its earlier
     * value, which is null on a fresh instance.
     */
    Context context;
    
    static {
        PushManager.instance = null;
    }
    
    /**
     * Double-checked lazy creation guarded by the class lock, so every caller gets the same
     * instance.
     */
    public static PushManager getInstance() {
        if (PushManager.instance == null) {
            synchronized (PushManager.class) {
                if (PushManager.instance == null) {
                    PushManager.instance = new PushManager();
                }
            }
        }
        return PushManager.instance;
    }
    
    /**
     * A null state drops the message. OK hands it to the handler as registered and
     * UNABLE_ON_UPGRAGE as not registered; every other state drops it.
     */
    protected static void handlePushMessage(final Context context, final PushMessage pushMessage) {
        final PushRegistrationState state = PushPreferences.getState(context);
        if (state == null) {
            return;
        }
        switch (state) {
            case OK:
                PushMessageHandler.getInstance().handleMessage(context, pushMessage, true);
                break;
            case UNABLE_ON_UPGRAGE:
                PushMessageHandler.getInstance().handleMessage(context, pushMessage, false);
                break;
            default:
                break;
        }
    }
    
    /**
     * Resets PushPreferences first, then cancels each live retry future with cancel(false), so a
     * task that is already running finishes; errors from cancel are swallowed. The retry map is
     * then emptied and set to null, and PushTokenScheduler creates a new one on its next retry.
     */
    private static void cancelScheduledTasks() {
        PushPreferences.reset();
        final PushTokenScheduler instance = PushTokenScheduler.getInstance();
        if (instance.scheduledFutures != null && instance.scheduledFutures.size() > 0) {
            final Iterator<String> iterator = instance.scheduledFutures.keySet().iterator();
            while (iterator.hasNext()) {
                final ScheduledFuture scheduledFuture = (ScheduledFuture) instance.scheduledFutures.get(iterator.next());
                if (scheduledFuture != null) {
                    synchronized (instance) {
                        if (scheduledFuture != null && !scheduledFuture.isCancelled() && !scheduledFuture.isDone()) {
                            try {
                                scheduledFuture.cancel(false);
                            }
                            catch (Throwable t) {}
                        }
                    }
                }
            }
            instance.scheduledFutures.clear();
            instance.scheduledFutures = null;
        }
        // pendingRefresh is checked again inside the lock because scheduleRegister may swap it
        // concurrently.
        if (PushManager.pendingRefresh != null && !PushManager.pendingRefresh.isCancelled() && !PushManager.pendingRefresh.isDone()) {
            synchronized (PushManager.class) {
                if (PushManager.pendingRefresh != null) {
                    PushManager.pendingRefresh.cancel(false);
                    PushManager.pendingRefresh = null;
                }
            }
        }
    }
    
    /**
     * Only state OK proceeds. With UNABLE_ON_UPGRAGE stored, or while offline, the call returns
     * with no side effect.
     */
    public final void initialize(final Context context) {
        if (PushPreferences.needsRegistration(context) && NetworkStateMonitor.getInstance().isConnected()) {
            final PushRegistrationState state = PushPreferences.getState(context);
            if (state != null && state.equals(PushRegistrationState.OK)) {
                this.context = context;
                PushPreferences.requestRegistration(context, false);
            }
        }
    }
    
    /**
     * Cancels everything first so that no stale retry or delayed task runs alongside the new
     * registration. With resetUpdateTime true, the two last-update settings and the last
     * notification id are cleared. Failures there are ignored, so initialize still runs on the
     * application context.
     */
    public final void refresh(final boolean resetUpdateTime) {
        cancelScheduledTasks();
        if (resetUpdateTime) {
            try {
                AppContext.getAppSettings().removeKey(AppSettingKey.PUSH_PRIMARY_TOKEN_LAST_UPDATE);
                AppContext.getAppSettings().removeKey(AppSettingKey.PUSH_SECONDARY_TOKEN_LAST_UPDATE);
                NotificationQueue.resetLastNotificationId();
            }
            catch (Exception ex) {}
        }
        this.initialize(ApplicationHolder.getApplication());
    }
    
    /**
     * Unregisters both receivers before cancelling tasks and deleting the two stored tokens; any
     * Exception or Error during deletion is swallowed.
     */
    public static void unregisterAll(final Context context) {
        C2DMReceiver.unregister(context);
        NNIReceiver.unregister(context);
        cancelScheduledTasks();
        try {
            AppContext.getAppSettings().removeKey(AppSettingKey.PUSH_PRIMARY_TOKEN);
            AppContext.getAppSettings().removeKey(AppSettingKey.PUSH_SECONDARY_TOKEN);
            NotificationQueue.resetLastNotificationId();
        }
        catch (Exception ex) {}
        catch (Error error) {}
    }
    
    /**
     * Sends a null value for each token type to the registrar. Only the four listed error codes
     * are tolerated. Any other PushRegisterException, or any ClientException, leaves the method
     * before notifications are cancelled and local state is unregistered.
     */
    public static void removeAllTokens() throws PushRegisterException, ClientException {
        final NotificationToken[] tokens = { NotificationToken.GOOGLE_GCM, NotificationToken.NHN_NNI };
        for (int i = 0; i < 2; i++) {
            final NotificationToken token = tokens[i];
            try {
                PushTokenScheduler.getInstance();
                PushTokenScheduler.requestToken(token);
            }
            catch (PushRegisterException ex) {
                // these failures are ignored; any other one is passed on
                boolean ignorable;
                // An exception without a code is treated as fatal.
                if (ex.code != null) {
                    switch (ex.code) {
                        case INCOMPATIBLE_APP_VERSION:
                        case NOT_AUTHORIZED_DEVICE:
                        case NOT_AVAILABLE_USER:
                        case AUTHENTICATION_FAILED:
                            ignorable = true;
                            break;
                        default:
                            ignorable = false;
                            break;
                    }
                }
                else {
                    ignorable = false;
                }
                if (!ignorable) {
                    throw ex;
                }
            }
        }
        NotificationQueue.cancelAllNotifications();
        getInstance();
        unregisterAll(ApplicationHolder.getApplication());
    }
    
    /**
     * Sends every stored token to the server again.
     */
    public static void registerAll() throws PushRegisterException, ClientException {
        final NotificationToken[] tokens = { NotificationToken.GOOGLE_GCM, NotificationToken.NHN_NNI };
        for (final NotificationToken token : tokens) {
            final String value = PushPreferences.getToken(token);
            // Null or empty stored tokens are skipped, so a type with no stored token sends
            // nothing.
            if (StringUtils.isNotEmpty(value)) {
                PushTokenRegistrar.getInstance().registerToken(token, value);
            }
        }
    }

    /**
     * Drops stored tokens and every pending registration task.
     */
    public static void clear() {
        cancelScheduledTasks();
    }

    /**
     * Replaces pendingRefresh with a DelayedRegisterTask delayed by 1.5 s. A refresh that is
     * already pending is cancelled first.
     */
    public final void scheduleRegister(final Context context) {
        synchronized (PushManager.class) {
            if (PushManager.pendingRefresh != null) {
                // cancel(false) does not interrupt a DelayedRegisterTask that is already running.
                PushManager.pendingRefresh.cancel(false);
            }
            PushManager.pendingRefresh = ExecutorFactory.getScheduledExecutor(ExecutorType.PUSH_SERVICE).schedule(new DelayedRegisterTask(this, context), 1500L, TimeUnit.MILLISECONDS);
        }
    }
}
