/*
 * Process-wide coordinator of a shake search. startSearch runs ShakeLocationTask, which finds a
 * recent enough location and calls startSession; on success the session callback calls
 * onSessionStarted, which then polls for candidates every two seconds through ShakeFetchTask.
 * After the user sends a selection, startConfirmPolling switches to confirmation polls through
 * ShakeUserPollTask, and the end of that phase closes the session. Observers are notified on the
 * executor with one task per observer, and the stopped flag set by stop blocks new notifications
 * and new polls.
 */
package jp.quatenex.line.android.activity.shake;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.service.BetterLocationManager;
import jp.quatenex.line.android.service.LocationCallback;
import jp.quatenex.line.android.util.ExecutorFactory;
import unnamed.ChatRecordRepository;
import unnamed.MessageLocation;

public class ShakeSearchManager {
    private static ShakeSearchManager instance;
    /**
     * Runs the search steps and observer notifications off the caller's thread.
     */
    private final Executor executor = ExecutorFactory.createCachedThreadPool();
    final BetterLocationManager locationManager;
    private final LocationCallback locationListener = new ShakeLocationListener(this);
    /**
     * Last known fix; startSession reads its coordinates, so it must be set before a session
     * starts.
     */
    Location location;
    /**
     * Guarded by this object's lock; notifications iterate over a copy, so observers can be added
     * or removed while a notification is under way.
     */
    private List<ShakeSearchObserver> observers = new ArrayList<>();
    private final ScheduledExecutorService scheduler = ExecutorFactory.createScheduledExecutor();
    /**
     * Wall-clock time of location; it is zero until the first fix, so the first refreshLocation
     * always requests one.
     */
    long locationTime;
    /**
     * Pending scheduled poll for each phase, taken and cleared under the lock by the matching
     * cancel method.
     */
    private Future candidateFuture;
    private Future confirmFuture;
    /**
     * Set by stop and cleared by startSearch; while it is true, no poll is scheduled and no
     * observer is notified.
     */
    private boolean stopped;
    /**
     * Server id of the current session; it is null before onSessionStarted and after endSession,
     * and ShakeSendClickListener checks for that.
     */
    String sessionId;
    /**
     * Selected users who have not confirmed yet; ShakeUserPollTask removes each user who confirms.
     */
    Set pendingUsers;
    /**
     * Set once the candidate-finished notice has gone out, so the notice is sent at most once
     * until onSessionStarted resets it.
     */
    AtomicBoolean candidateNotified = new AtomicBoolean(false);
    /**
     * Set by ShakeFetchTask or by cancellation, and makes continueCandidatePolling stop
     * rescheduling.
     */
    AtomicBoolean candidateDone = new AtomicBoolean(false);
    AtomicBoolean candidateClientError = new AtomicBoolean(false);
    /**
     * Polls made in the current phase; the candidate phase ends at 20, the confirmation phase at
     * 50.
     */
    int candidatePollCount = 0;
    private AtomicBoolean confirmNotified = new AtomicBoolean(false);
    AtomicBoolean confirmDone = new AtomicBoolean(false);
    int confirmPollCount = 0;
    /**
     * One task instance per phase is reused for every schedule, so its lastRun guard covers all
     * polls of that phase.
     */
    private final Runnable candidatePollTask = new ShakeFetchTask(this);
    private final Runnable confirmPollTask = new ShakeUserPollTask(this);

    /**
     * Lazy creation with a check before and after taking the lock; the constructor needs the
     * application from ApplicationHolder to exist.
     */
    public static ShakeSearchManager getInstance() {
        if (instance == null) {
            synchronized (ShakeSearchManager.class) {
                if (instance == null) {
                    instance = new ShakeSearchManager();
                }
            }
        }
        return instance;
    }

    private ShakeSearchManager() {
        Context context = ApplicationHolder.getApplication();
        // The location service writes each fix straight back into this manager.
        this.locationManager = new ShakeLocationService(this, (LocationManager) context.getSystemService("location"), context);
        this.locationManager.enableLastKnown();
        this.locationManager.useSlowRestart();
    }

    // Requests a new location once the known one is older than a minute.
    public final void refreshLocation() {
        if (this.locationTime + 60000L < System.currentTimeMillis()) {
            this.locationManager.requestLocation(this.locationListener);
        }
    }

    final void setLocation(Location location) {
        this.location = location;
        this.locationTime = System.currentTimeMillis();
    }

    /**
     * Clears stopped so that a search started after stop can schedule and notify again.
     */
    public final void startSearch(ShakeSearchListener shakeSearchListener) {
        this.stopped = false;
        this.executor.execute(new ShakeLocationTask(this, shakeSearchListener));
    }

    /**
     * A network that is connected or still connecting counts as available; no active network gives
     * false.
     */
    static boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) ApplicationHolder.getApplication().getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Sends only latitude and longitude; on success the callback goes on to onSessionStarted.
     */
    public final void startSession(ShakeSearchListener shakeSearchListener) {
        MessageLocation locationInfo = new MessageLocation(null, null, this.location.getLatitude(), this.location.getLongitude(), null);
        ChatRecordRepository.getInstance().startSession(locationInfo, new ShakeUserSearchCallback(this, shakeSearchListener));
    }

    public final void stop() {
        // Setting stopped first means a poll that finishes during the cancel does not reschedule
        // itself.
        this.stopped = true;
        cancelConfirmPolling();
        cancelCandidatePolling(true);
    }

    /**
     * Returns true only when a non-null observer that was not already registered has been added.
     */
    public final boolean addObserver(ShakeSearchObserver shakeSearchObserver) {
        boolean z = false;
        if (shakeSearchObserver != null) {
            synchronized (this) {
                if (!this.observers.contains(shakeSearchObserver)) {
                    this.observers.add(shakeSearchObserver);
                    z = true;
                }
            }
        }
        return z;
    }

    public final synchronized void removeObserver(ShakeSearchObserver shakeSearchObserver) {
        this.observers.remove(shakeSearchObserver);
    }

    private synchronized List<ShakeSearchObserver> copyObservers() {
        return new ArrayList<>(this.observers);
    }

    /**
     * Delivers the same lists to every observer, each in its own executor task, so a slow observer
     * does not hold up the polling thread.
     */
    final void notifyCandidates(List users, List buddies) {
        if (!this.stopped && this.observers.size() != 0) {
            for (ShakeSearchObserver shakeSearchObserver : copyObservers()) {
                this.executor.execute(new ShakeListNotifyTask(this, shakeSearchObserver, users, buddies));
            }
        }
    }

    final void notifyConfirmedUsers(Set set) {
        if (!this.stopped && this.observers.size() != 0) {
            for (ShakeSearchObserver shakeSearchObserver : copyObservers()) {
                this.executor.execute(new ShakeUsersNotifyTask(this, shakeSearchObserver, set));
            }
        }
    }

    private void notifyConfirmationFinished(boolean pollingExhausted) {
        if (!this.stopped && this.observers.size() != 0) {
            for (ShakeSearchObserver shakeSearchObserver : copyObservers()) {
                this.executor.execute(new ShakeLoadingNotifyTask(this, shakeSearchObserver, pollingExhausted));
            }
        }
    }

    /**
     * Cancels any earlier candidate poll and resets the counters and flags; the first poll runs
     * two seconds after this.
     */
    final void onSessionStarted(String sessionId) {
        this.sessionId = sessionId;
        cancelCandidatePolling(true);
        this.candidatePollCount = 0;
        this.candidateNotified.set(false);
        this.candidateClientError.set(false);
        this.candidateDone.set(false);
        continueCandidatePolling();
    }

    /**
     * With allowNotify true the finished notice can still be sent; with false it is marked as
     * already sent, so continueCandidatePolling stays silent. Nothing changes when no poll is
     * pending or the pending one has already run.
     */
    private void cancelCandidatePolling(boolean allowNotify) {
        Future future = null;
        synchronized (this) {
            if (this.candidateFuture != null) {
                future = this.candidateFuture;
                this.candidateFuture = null;
            }
        }
        if (future != null && !future.isDone()) {
            future.cancel(true);
            this.candidateDone.set(true);
            this.candidateNotified.set(!allowNotify);
        }
    }

    // Polls for candidates every two seconds until done, at most 20 times.
    final void continueCandidatePolling() {
        // obj works as a stop flag: it becomes non-null once the phase is marked done, after 20
        // polls, or after a client error.
        Object obj;
        if (this.candidateDone.get()) {
            obj = 1;
        } else {
            obj = null;
        }
        // With 20 polls two seconds apart, the candidate phase lasts about 40 seconds plus the
        // time the calls take.
        if (this.candidatePollCount >= 20) {
            obj = 1;
        }
        if (this.candidateClientError.get()) {
            obj = 1;
        }
        if (obj == null) {
            synchronized (this) {
                if (!this.stopped) {
                    this.candidateFuture = this.scheduler.schedule(this.candidatePollTask, 2000L, TimeUnit.MILLISECONDS);
                }
            }
        }
        // Ending the phase marks it done and sends the finished notice once, unless the search is
        // stopped or no observers are registered.
        if (obj != null) {
            this.candidateDone.set(true);
            if (this.candidateNotified.compareAndSet(false, true) && !this.stopped && this.observers.size() != 0) {
                for (ShakeSearchObserver shakeSearchObserver : copyObservers()) {
                    this.executor.execute(new ShakeStatusNotifyTask(this, shakeSearchObserver));
                }
            }
        }
    }

    final void startConfirmPolling(Set set) {
        // Passing false suppresses the candidate-finished notice for the cancelled phase, since
        // sending goes straight on to confirmation.
        cancelCandidatePolling(false);
        cancelConfirmPolling();
        this.pendingUsers = set;
        this.confirmPollCount = 0;
        this.confirmNotified.set(false);
        this.confirmDone.set(false);
        continueConfirmPolling();
    }

    /**
     * Marks confirmation as done only when a pending poll was actually cancelled.
     */
    private void cancelConfirmPolling() {
        Future future = null;
        synchronized (this) {
            if (this.confirmFuture != null) {
                future = this.confirmFuture;
                this.confirmFuture = null;
            }
        }
        if (future != null && !future.isDone()) {
            future.cancel(true);
            this.confirmDone.set(true);
        }
    }

    // Polls for confirmed users every two seconds until done, at most 50 times.
    final void continueConfirmPolling() {
        Object obj;
        if (this.confirmDone.get()) {
            obj = 1;
        } else {
            obj = null;
        }
        // With 50 polls two seconds apart, users have about 100 seconds to confirm.
        if (this.confirmPollCount >= 50) {
            obj = 1;
        }
        if (obj == null) {
            synchronized (this) {
                if (!this.stopped) {
                    this.confirmFuture = this.scheduler.schedule(this.confirmPollTask, 2000L, TimeUnit.MILLISECONDS);
                }
            }
        }
        if (obj != null) {
            this.confirmDone.set(true);
            // The first finish before the limit reports false, and reaching 50 polls reports true;
            // in both cases the session is then ended.
            if (this.confirmNotified.compareAndSet(false, true) && this.confirmPollCount < 50) {
                notifyConfirmationFinished(false);
            } else {
                notifyConfirmationFinished(true);
            }
            endSession();
        }
    }

    /**
     * Closes the session on the server and clears the id, so a later send reports that sessionId
     * is null.
     */
    final void endSession() {
        ChatRecordRepository.getInstance().endSession(this.sessionId);
        this.sessionId = null;
    }
}
