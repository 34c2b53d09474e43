/*
 * Arms an elapsed-time wake-up alarm that fires getInterval() plus 30000 ms after arming. If
 * nothing pushes it back first, the broadcast reaches HeartbeatReceiver, which closes all cached
 * sessions and stops the watchdog. restart pushes the deadline forward, startIfStopped arms an
 * alarm only when none is recorded, and app resume and pause each stop and start the watchdog
 * again. registered and alarmScheduled record the receiver and alarm state across these calls.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.ForegroundMonitor;

public final class SpdyPingReceiveWatchdog {

    /** 生存確認パケットの受信待ちを行う際の振舞いを指定するインテンとフィルター */
    private static final IntentFilter heartbeatFilter = new IntentFilter("jp.quatenex.line.android.legy.SpdyHeartbeatChecker.receivePing");
    final PushResponseCallback owner;

    /**
     * Registered for the filter's action, so it receives the same broadcasts that alarmIntent
     * sends.
     */
    private final BroadcastReceiver receiver = new HeartbeatReceiver(this);

    /**
     * Built once with request code 0 and the same action, so cancel in stop and restart matches
     * the alarm set earlier.
     */
    private final PendingIntent alarmIntent = PendingIntent.getBroadcast(ApplicationHolder.getApplication(), 0, new Intent("jp.quatenex.line.android.legy.SpdyHeartbeatChecker.receivePing"), 0);
    AtomicBoolean registered = new AtomicBoolean(false);
    AtomicBoolean alarmScheduled = new AtomicBoolean(false);

    /**
     * Each construction registers a new pair of runnables with ForegroundMonitor for resume and
     * pause.
     */
    SpdyPingReceiveWatchdog(PushResponseCallback owner) {
        this.owner = owner;
        ForegroundMonitor.getInstance().addResumeListener(new HeartbeatRestartRunnable(this));
        ForegroundMonitor.getInstance().addPauseListener(new HeartbeatResetRunnable(this));
    }

    public final void start() {
        Application app = ApplicationHolder.getApplication();
        AlarmManager alarmManager = (AlarmManager) ApplicationHolder.getApplication().getSystemService("alarm");
        //interval -> interval + 30000msec
        try {
            // A failed registration is swallowed and leaves registered false, but the alarm below
            // is still armed.
            app.registerReceiver(receiver, heartbeatFilter);
            registered.set(true);
        } catch(Exception ignore) { }
        // Setting an alarm for a PendingIntent that is already scheduled replaces the old alarm,
        // so calling start twice keeps a single deadline. With an interval of 60000 ms, the alarm
        // fires 90000 ms after this call and wakes the device if needed.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SpdyHeartbeatChecker.getInstance().getInterval() + 30000L + SystemClock.elapsedRealtime(), alarmIntent);
        alarmScheduled.set(true);
    }

    public final void stop() {
        Application app = ApplicationHolder.getApplication();
        ((AlarmManager)ApplicationHolder.getApplication().getSystemService("alarm")).cancel(alarmIntent);
        alarmScheduled.set(false);

        try {
            // compareAndSet(true, true) succeeds only when the flag is already true and leaves it
            // unchanged, so it acts as a read. If unregisterReceiver throws, the flag stays true.
            if(registered.compareAndSet(true, true)) {
                app.unregisterReceiver(receiver);
                registered.set(false);
            }
        } catch(Exception ignore) { }
    }

    public final void startIfStopped() {
        long wait = 30000L + SpdyHeartbeatChecker.getInstance().getInterval();
        // Flipping the flag before arming means only one of several concurrent callers sets the
        // alarm. Receiver registration is not touched here.
        if (alarmScheduled.compareAndSet(false, true)) {
            AlarmManager alarmManager = (AlarmManager) ApplicationHolder.getApplication().getSystemService("alarm");
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, wait + SystemClock.elapsedRealtime(), alarmIntent);
        }
    }

    public final void restart() {
        long wait = 30000L + SpdyHeartbeatChecker.getInstance().getInterval();
        AlarmManager alarmManager = (AlarmManager) ApplicationHolder.getApplication().getSystemService("alarm");
        // Cancelling and re-arming moves the deadline to now plus the wait, so the watchdog fires
        // only if no further restart comes within that time.
        alarmManager.cancel(alarmIntent);
        alarmScheduled.set(false);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, wait + SystemClock.elapsedRealtime(), alarmIntent);
        alarmScheduled.set(true);
    }
}
