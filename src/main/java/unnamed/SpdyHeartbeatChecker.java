/*
 * Keeps the long-polling push connection alive with pings timed by AlarmManager broadcasts. start
 * registers two receivers and arms a send-ping alarm one second out; each send-ping broadcast
 * leads to sendHeartbeat, which pings when nothing was received for a full interval and arms a
 * check alarm 10 s later plus the next send-ping alarm. Each check broadcast runs PongCheckTask,
 * which compares pendingPings with getTimeout and may call onPingTimeout to close sessions and
 * stop. Resume, pause and network listeners set enabled and call restart or stop; start and stop
 * run under the instance lock.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import java.util.Map;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.ForegroundMonitor;

public class SpdyHeartbeatChecker {
    /**
     * volatile so the double-checked getInstance publishes a fully built checker.
     */
    private static volatile SpdyHeartbeatChecker instance;

    private static final IntentFilter sendPingFilter = new IntentFilter(
            "jp.quatenex.line.android.legy.SpdyHeartbeatChecker.sendPing");
    private static final IntentFilter checkFilter = new IntentFilter(
            "jp.quatenex.line.android.legy.SpdyHeartbeatChecker.check");

    /**
     * Session to disconnect on ping timeout; start replaces it only with an active session, and
     * stop clears it unless the gcmOnly check returns early.
     */
    PushResponseCallback session;
    /**
     * sendHeartbeat pings only once this is a full interval old; restart and network changes zero
     * it, which forces an immediate ping.
     */
    long lastReceiveTime;
    /**
     * Set by getInterval when it recomputes cachedInterval; zeroing it forces the next call to
     * recompute.
     */
    long lastSendTime;
    /**
     * Outstanding pings; PongCheckTask compares its size with getTimeout. Cleared on start and on
     * stop.
     */
    final Map pendingPings = new java.util.concurrent.ConcurrentHashMap();
    private long cachedInterval;
    /**
     * When cachedTimeout was last computed.
     */
    private long cachedIntervalTime;
    private int cachedTimeout;
    private boolean running = false;
    /**
     * True while the app is in the foreground; picks the foreground or background interval and
     * gates start when GCM is off.
     */
    boolean enabled = true;

    private final BroadcastReceiver sendPingReceiver = new SendPingReceiver(this);
    private final BroadcastReceiver checkReceiver = new CheckAlarmReceiver(this);
    /**
     * Built once in the constructor, so the same PendingIntent is both armed and cancelled.
     */
    private final PendingIntent sendPingIntent;
    private final PendingIntent checkIntent;

    private SpdyHeartbeatChecker() {
        sendPingIntent = PendingIntent.getBroadcast(ApplicationHolder.getApplication(), 0, new Intent(
                "jp.quatenex.line.android.legy.SpdyHeartbeatChecker.sendPing"), 0);
        checkIntent = PendingIntent.getBroadcast(ApplicationHolder.getApplication(), 0, new Intent(
                "jp.quatenex.line.android.legy.SpdyHeartbeatChecker.check"), 0);
    }

    public static final SpdyHeartbeatChecker getInstance() {
        if (instance == null) {
            synchronized (SpdyHeartbeatChecker.class) {
                if (instance == null) {
                    final SpdyHeartbeatChecker checker = new SpdyHeartbeatChecker();
                    // Listeners are attached before the instance is published, so they exist once
                    // any caller gets the checker.
                    ForegroundMonitor.getInstance().addResumeListener(new EnableHeartbeatTask(checker));
                    ForegroundMonitor.getInstance().addPauseListener(new DisableHeartbeatTask(checker));
                    NetworkStateMonitor.getInstance().addListener(new HeartbeatEventListener(checker));
                    checker.enabled = ForegroundMonitor.getInstance().isResumed();
                    instance = checker;
                }
            }
        }
        return instance;
    }

    public final boolean isRunning() {
        return running;
    }

    public final void start(final PushResponseCallback session) {
        synchronized (this) {
            // In the background without GCM, nothing starts.
            if (!this.enabled && !PingSettings.isGcmEnabled())
                return;
            // gcmOnly server with GCM enabled: the heartbeat does not start, and stop returns
            // early the same way.
            if (ServerManagerHolder.getInstance().serverInfo.gcmOnly && PingSettings.isGcmEnabled())
                return;
            // A null or inactive session keeps the previous one.
            if (session != null && session.isActive())
                this.session = session;
            // Already running: only the session may change and no further alarm is armed here.
            if (!running) {
                running = true;
                pendingPings.clear();
                final Application app = ApplicationHolder.getApplication();
                final AlarmManager alarms = getAlarmManager();
                // A failed registration is logged and reported, and start still goes on to arm the
                // alarm.
                try {
                    app.registerReceiver(sendPingReceiver, sendPingFilter);
                } catch (Exception e) {
                    QueuedLogger.logDebug();
                    Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode())
                            .putString(StatKey.Api_Param_Source_Location.getCode(), "LSHC::start1")
                            .putThrowable(StatKey.Net_Param_Exception.getCode(), e).send();
                }
                try {
                    app.registerReceiver(checkReceiver, checkFilter);
                } catch (Exception e) {
                    QueuedLogger.logDebug();
                    Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode())
                            .putString(StatKey.Api_Param_Source_Location.getCode(), "LSHC::start2")
                            .putThrowable(StatKey.Net_Param_Exception.getCode(), e).send();
                }
                // First send-ping fires 1 s from now on the elapsed-realtime clock.
                alarms.set(2, SystemClock.elapsedRealtime() + 1000, sendPingIntent);
            }
        }
    }

    public final void stop() {
        synchronized (this) {
            // Under gcmOnly with GCM enabled, stop leaves running and session as they are.
            if (ServerManagerHolder.getInstance().serverInfo.gcmOnly && PingSettings.isGcmEnabled())
                return;
            session = null;
            if (running) {
                final Application app = ApplicationHolder.getApplication();
                final AlarmManager alarms = getAlarmManager();
                // Both alarms are cancelled; unregister failures are logged and reported like the
                // registration ones.
                alarms.cancel(sendPingIntent);
                alarms.cancel(checkIntent);
                try {
                    app.unregisterReceiver(sendPingReceiver);
                } catch (Exception e) {
                    QueuedLogger.logDebug();
                    Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode())
                            .putString(StatKey.Api_Param_Source_Location.getCode(), "LSHC::stop1")
                            .putThrowable(StatKey.Net_Param_Exception.getCode(), e).send();
                }
                try {
                    app.unregisterReceiver(checkReceiver);
                } catch (Exception e) {
                    QueuedLogger.logDebug();
                    Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode())
                            .putString(StatKey.Api_Param_Source_Location.getCode(), "LSHC::stop2")
                            .putThrowable(StatKey.Net_Param_Exception.getCode(), e).send();
                }
                running = false;
                pendingPings.clear();
            }
        }
    }

    public final void restart() {
        // Zeroing both times makes the next sendHeartbeat ping at once and getInterval recompute.
        lastSendTime = lastReceiveTime = 0;
        // Saved first because stop clears the field; start reinstalls it only if it is still
        // active.
        final PushResponseCallback session = this.session;
        stop();
        start(session);
    }

    public final void sendHeartbeat() {
        // Reads running without the lock and rechecks under it only when it looks false.
        boolean isRun = true;
        if (!running) {
            synchronized (this) {
                isRun = running;
            }
        }
        if (isRun) {
            final Connection conn = RequestManager.getInstance().getLongPolling();
            // No active push long-polling connection means the heartbeat stops.
            if (conn != null && conn instanceof PushResponseCallback && conn.isActive()) {
                try {
                    final long interval = getInterval();
                    // Example: interval 60000 ms and last receive 20000 ms ago gives no ping and a
                    // next alarm in 40000 ms; last receive 70000 ms ago pings now and arms the
                    // check alarm.
                    if (lastReceiveTime + interval < System.currentTimeMillis()) {
                        ((PushResponseCallback) conn).sendPing();
                        scheduleAlarm(true, interval);
                        return;
                    }
                    scheduleAlarm(false, interval - (System.currentTimeMillis() - lastReceiveTime));
                    return;
                } catch (NoConnectionException e) {
                    // A lost connection also stops the heartbeat.
                    stop();
                    return;
                }
            }
        }
        stop();
    }

    private final void scheduleAlarm(final boolean checkPong, final long interval) {
        final AlarmManager alarms = getAlarmManager();
        // Check alarm fires 10 s after the ping so PongCheckTask can count unanswered pings.
        if (checkPong)
            alarms.set(2, SystemClock.elapsedRealtime() + 10000, checkIntent);
        // Next send-ping alarm, on the same elapsed-realtime clock.
        alarms.set(2, SystemClock.elapsedRealtime() + interval, sendPingIntent);
    }

    public final long getInterval() {
        // Recomputed on first use and whenever the last recompute is over 1800000 ms (30 min) old.
        if (cachedInterval <= 0 || (lastSendTime + 1800000L) < System.currentTimeMillis()) {
            final boolean wifi = RequestManager.isWifiConnected();
            long interval;
            // The foreground value is multiplied by 1000; the background value, which depends on
            // Wi-Fi, is used unscaled.
            if (enabled)
                interval = PingSettings.getPingInterval() * 1000;
            else
                interval = PingSettings.getBackgroundPingInterval(wifi);

            // Anything up to 10000 ms becomes 40000 ms: a setting of 5 gives 5000, so 40000; a
            // setting of 60 gives 60000.
            cachedInterval = interval <= 10000 ? 40000 : interval;
            lastSendTime = System.currentTimeMillis();
        }
        return cachedInterval;
    }

    public final int getTimeout() {
        // Same 30-minute refresh as getInterval, timed by its own timestamp.
        if (cachedTimeout <= 0 || (cachedIntervalTime + 1800000L) < System.currentTimeMillis()) {
            final int count = PingSettings.getPingCount();
            // A count of zero or less falls back to 3 pings.
            cachedTimeout = count <= 0 ? 3 : count;
            cachedIntervalTime = System.currentTimeMillis();
        }
        return cachedTimeout;
    }

    public final int getTimeoutMillis() {
        // Example: interval 60000 ms and timeout 3 give 60000 + 3 × 10000 = 90000 ms.
        return (int) getInterval() + getTimeout() * 10000;
    }

    private static AlarmManager getAlarmManager() {
        return (AlarmManager) ApplicationHolder.getApplication().getSystemService("alarm");
    }

    final void onPingTimeout() {
        // Within 24 h of the last SPDY success, only cached sessions close. Otherwise the current
        // session is also disconnected (closeAllSessions already dropped its cache entry).
        final boolean justStarted = System.currentTimeMillis() - PingSettings.getLastSpdySuccessTime() < 86400000L;
        ConnectionCache.getInstance().closeAllSessions();
        if (!justStarted && session != null) {
            session.disconnect();
        }
        // stop also clears session and pendingPings.
        stop();
        Analytics.createEvent(StatKey.Net_Ping_Timeout.getCode());
    }
}
