/*
 * Tracks whether the app is in front of its user by combining broadcasts with screen, keyguard and
 * top-activity checks. A lazily created singleton registers, in its constructor, a
 * permission-guarded receiver for the resume and pause actions and a USER_PRESENT receiver.
 * handleResume cancels any pending check and, unless a state listener vetoes it or the keyguard is
 * locked, runs backgroundCheckTask on a cached pool. handlePause schedules a ForegroundChecker,
 * which later clears resumed and runs the pause listeners. The resumed, keyguardLocked and
 * checkScheduled flags and pendingCheck are package-visible so that ForegroundChecker can read and
 * change them.
 */
package jp.quatenex.line.android.common;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.BroadcastUtil;
import unnamed.TopActivityUtils;

public final class ForegroundMonitor
{
    /**
     * Created on the first getInstance call. The constructor needs ApplicationHolder to hold an
     * Application; otherwise getApplication throws and no instance is stored, so the next call
     * tries again.
     */
    private static ForegroundMonitor instance = null;
    /**
     * The three listener lists are guarded by this object's lock. The notify methods and
     * handleResume copy a list under the lock and iterate the copy outside it, so a listener can
     * register another listener while it runs.
     */
    private List resumeListeners = new ArrayList();
    private List pauseListeners = new ArrayList();
    private List stateListeners = new ArrayList();
    AtomicBoolean resumed = new AtomicBoolean(false);
    AtomicBoolean keyguardLocked = new AtomicBoolean(false);
    /**
     * True while a delayed check is pending. ForegroundChecker skips its work when this is false,
     * and cancelCheck clears it with compareAndSet so that only one caller goes on to cancel
     * pendingCheck.
     */
    AtomicBoolean checkScheduled = new AtomicBoolean(false);
    ScheduledFuture pendingCheck;
    /**
     * Set true by handleResume and false by handlePause; it is read only through isStopped.
     */
    private boolean stopped = false;
    private final BroadcastReceiver foregroundReceiver = new ForegroundReceiver(this);
    private BroadcastReceiver userPresentReceiver = new UserPresentReceiver(this);
    private Runnable backgroundCheckTask = new BackgroundCheckTask(this);
    private Runnable delayedCheckTask = new ForegroundChecker(this);

    public static synchronized ForegroundMonitor getInstance()
    {
        if (instance == null) {
            instance = new ForegroundMonitor();
        }
        return instance;
    }

    private ForegroundMonitor()
    {
        Context context = ApplicationHolder.getApplication();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LINE.Application.ForeGroundMonitor.Resume");
        intentFilter.addAction("LINE.Application.ForeGroundMonitor.Pause");
        // Only senders holding the named permission can deliver the resume and pause actions to
        // foregroundReceiver.
        context.registerReceiver(this.foregroundReceiver, intentFilter, "jp.quatenex.line.android.permission.LINE_ACCESS", null);
        BroadcastUtil.register(context, this.userPresentReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
    }

    public final synchronized void addResumeListener(Runnable resumeListener)
    {
        this.resumeListeners.add(resumeListener);
    }

    public final synchronized void addPauseListener(Runnable pauseListener)
    {
        this.pauseListeners.add(pauseListener);
    }

    public final synchronized void addStateListener(ForegroundCondition stateListener)
    {
        this.stateListeners.add(stateListener);
    }

    public final void handleResume()
    {
        // Cancelling first stops a check left over from a recent pause from firing the pause
        // listeners after the app has come back.
        cancelCheck();
        if (!this.resumed.get())
        {
            List stateListeners2 = new ArrayList();
            synchronized (this)
            {
                stateListeners2.addAll(this.stateListeners);
            }
            // Any state listener may veto the resume handling
            for (Iterator iterator = stateListeners2.iterator(); iterator.hasNext();) {
                // The first listener whose isSatisfied returns false ends the handling:
                // keyguardLocked and stopped stay unchanged and no task is started.
                if (!((ForegroundCondition)iterator.next()).isSatisfied()) {
                    return;
                }
            }

            if (isKeyguardLocked(ApplicationHolder.getApplication()))
            {
                // With the keyguard locked, the resume is only recorded in keyguardLocked; nothing
                // is started and stopped keeps its previous value.
                this.keyguardLocked.set(true);
            }
            else {
                this.keyguardLocked.set(false);
                this.stopped = true;
                ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(this.backgroundCheckTask);
            }
        }
        else {
            // Already resumed, so only stopped is updated and no task is started.
            this.stopped = true;
        }
    }

    public final void handlePause()
    {
        this.keyguardLocked.set(false);
        // When not resumed, nothing is scheduled, so a pause before any resume only clears
        // keyguardLocked.
        if (this.resumed.get())
        {
            boolean isScreenOn = isScreenOn2(ApplicationHolder.getApplication());

            this.stopped = false;
            cancelCheck();
            // With the screen on, the check waits 2000 ms. With the screen off, a delay of 0 runs
            // it as soon as the scheduled executor can.
            scheduleCheck(isScreenOn ? 2000L : 0L);
        }
    }

    final void scheduleCheck(long delay)
    {
        // The flag is set before scheduling, so a check with delay 0 that starts at once still
        // finds itself pending instead of returning without doing anything.
        this.checkScheduled.set(true);
        this.pendingCheck = ExecutorFactory.getScheduledExecutor(ExecutorType.BASEACTIVITY).schedule(this.delayedCheckTask, delay, TimeUnit.MILLISECONDS);
    }

    final void cancelCheck()
    {
        if (this.checkScheduled.compareAndSet(true, false))
        {
            if ((this.pendingCheck != null) && (!this.pendingCheck.isCancelled()) && (!this.pendingCheck.isDone()))
            {
                try {
                    // Passing true may interrupt a check that is already running. Any exception
                    // from cancel is swallowed, so cancelCheck never throws.
                    this.pendingCheck.cancel(true);
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    final void notifyResumeListeners()
    {
        List resumeListeners2 = new ArrayList();
        synchronized (this)
        {
            resumeListeners2.addAll(this.resumeListeners);
        }

        // Each listener runs in its own try block, so one that throws does not stop the rest; the
        // exception is discarded.
        for (Iterator iterator = resumeListeners2.iterator(); iterator.hasNext();)
            try {
                ((Runnable)iterator.next()).run();
            } catch (Exception e) {
            }
    }

    final void notifyPauseListeners()
    {
        List pauseListeners2;
        synchronized (this) {
            pauseListeners2 = new ArrayList(this.pauseListeners);
        }

        for (Iterator iterator = pauseListeners2.iterator(); iterator.hasNext();)
            try {
                ((Runnable)iterator.next()).run();
            } catch (Exception e) {
            }
    }

    static boolean isUserActive()
    {
        Context context = ApplicationHolder.getApplication();
        // All three conditions must hold: the screen is on, this app's package is on top and the
        // keyguard is not locked. If any one fails, ForegroundChecker treats the user as gone.
        return isScreenOn2(context) && isMainProcess(context) && !isKeyguardLocked(context);
    }

    static boolean isMainProcess(Context context)
    {
        String topPackageName = TopActivityUtils.getTopPackageName(context);
        return topPackageName.equals(context.getPackageName());
    }

    private static boolean isScreenOn2(Context context)
    {
        // The service name "power" equals Context.POWER_SERVICE.
        return ((PowerManager)context.getSystemService("power")).isScreenOn();
    }

    private static boolean isKeyguardLocked(Context context)
    {
        try {
            // Any failure while reading the keyguard state counts as unlocked, so the method
            // returns false.
            return ((KeyguardManager)context.getSystemService("keyguard")).inKeyguardRestrictedInputMode();
        } catch (Exception ignored) {
        }
        return false;
    }

    public final boolean isResumed()
    {
        return this.resumed.get();
    }

    public final boolean isStopped()
    {
        return this.stopped;
    }
}
