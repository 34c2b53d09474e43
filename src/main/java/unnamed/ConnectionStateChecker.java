/*
 * Drives periodic radio-state checks for the normal-endpoint push session. setState records the
 * state and payload and queues StateUpdateTask on an executor, which calls scheduleStateCheck to
 * stamp lastCheckTime and (re)schedule a StateCheckTask on a Timer at the warmup interval. Each
 * timer tick runs checkConnectionState, which either sends a pending typing payload or asks the
 * session to jump to DCH, and stops the timer once no state update has arrived for 30 seconds.
 * stop queues StopTimersTask on the same executor, which cancels the task and the Timer and resets
 * the scheduling fields.
 */
package unnamed;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/** A class to check 3G connection state on a regular basis. */
public class ConnectionStateChecker {
    /**
     * Shared by setState and stop, so both queue their work on the same executor.
     */
    private final ExecutorService executor = ExecutorFactory.getSingleThreadExecutor(ExecutorType.LEGY_COMMON);

    /** The checker keeps running only while the last state update is more recent than this. */
    private static final long SHORT_REQUEST_INTERVAL_MS = 30000;

    Timer timer;
    /**
     * Both tasks are created once and reused for every setState and stop call.
     */
    Runnable stateUpdateTask = new StateUpdateTask(this);
    Runnable stopTask = new StopTimersTask(this);

    /**
     * True from the first scheduleStateCheck until StopTimersTask clears it; used to detect the
     * first schedule after a stop.
     */
    boolean scheduled;
    ConnectionState state = ConnectionState.Init;
    StateCheckTask checkTask;
    /**
     * Stamped by every scheduleStateCheck; checkConnectionState stops the checker once it is 30 s
     * old.
     */
    long lastCheckTime;
    /**
     * Time a pending payload was last sent; 0 means none since the last stop, which disables the
     * protection window.
     */
    long lastRequestTime;
    /**
     * Set by scheduleStateCheck and cleared when checkConnectionState sends the payload.
     */
    boolean pendingRequest;
    String pendingPayload;

    static ConnectionStateChecker instance;

    private ConnectionStateChecker() {
    }

    public static final ConnectionStateChecker getInstance() {
        if (instance == null) {
            synchronized (ConnectionStateChecker.class) {
                if (instance == null) {
                    instance = new ConnectionStateChecker();
                }
            }
        }
        return instance;
    }

    protected final void checkConnectionState() {
        final long now = System.currentTimeMillis();

        // Example: state updated at t, a tick at t+29 s does its work, a tick at t+31 s calls
        // stop.
        if (now - lastCheckTime < SHORT_REQUEST_INTERVAL_MS) {
            final PushResponseCallback session = findActiveSession();
            // No connected normal-endpoint push session: skip this tick but keep the timer.
            if (session == null) {
                return;
            }
            final NetworkType currentType = NetworkStateMonitor.getInstance().getCurrentType();
            // DCH jumps are requested only on a 3G connection; a null type counts as not 3G.
            final boolean canUse3G = currentType != null && currentType.equals(NetworkType.CONNECTED_3G);

            switch (state) {
            case FACH:
            case Typing:
                // The lock pairs with the synchronized scheduleStateCheck that sets
                // pendingRequest.
                synchronized (this) {
                    if (pendingRequest && pendingPayload != null && pendingPayload.length() > 0) {
                        lastRequestTime = now;
                        pendingRequest = false;
                        final String payload = pendingPayload;
                        ExecutorFactory.getCachedThreadPool(ExecutorType.LEGY_REQUEST).execute(new PayloadRequestTask(session, payload));
                        // This break leaves the switch, so a tick that sends the payload skips the
                        // DCH jump.
                        break;
                    }
                }
                if (canUse3G) {
                    try {
                        // FACH and Typing pass false, DCH passes true; a NoConnectionException is
                        // ignored.
                        session.jumpToDch(false);
                    } catch (final NoConnectionException e) {
                    }
                }
                break;
            case DCH:
                if (canUse3G) {
                    try {
                        session.jumpToDch(true);
                    } catch (final NoConnectionException e) {
                    }
                }
                break;
            default:
                break;
            }

        } else {
            // No update for 30 s or more: tear down the timer through the executor.
            stop();
        }
    }

    /**
     * Returns null when the normal-endpoint connection type is missing or disconnected, when the
     * cached connection is not a PushResponseCallback, or on NoConnectionException.
     */
    private static PushResponseCallback findActiveSession() {
        try {
            final ConnectionType type = ConnectionFactory.getInstance().createConnectionType(NetworkUtils.isWifiConnected(),
                    ServiceEndpoint.NORMAL);
            if (type != null && type.isConnected()) {
                final Connection connection = ConnectionCache.getInstance().getConnection(type, ServiceEndpoint.NORMAL);
                if (connection != null && connection instanceof PushResponseCallback)
                    return (PushResponseCallback) connection;
            }
        } catch (final NoConnectionException e) {
        }
        return null;
    }

    /** Called on different thread to handle a connection state change. */
    protected final synchronized void scheduleStateCheck() {
        final ServerInfoBase serverInfo = ServerManagerHolder.getInstance().serverInfo;
        final ConnectionWarmup warmupInfo = ConnectionWarmup.getInstance();
        // The warmup interval is both the timer period and the base of the protection window.
        final long period = warmupInfo.getWarmupInterval();
        final long currentTime = System.currentTimeMillis();
        final boolean enableTypingAnimation = serverInfo.typingEnabled && state == ConnectionState.Typing;
        // Example: period 5000 ms and factor 2 give a 10000 ms window; a payload sent 8000 ms ago
        // blocks a new one, one sent 12000 ms ago does not.
        final boolean reachedProtectionTime = lastRequestTime != 0
                && (currentTime - lastRequestTime <= (period * serverInfo.requestTimeoutFactor));
        // A new payload is due only in Typing state with typing enabled and outside the window.
        pendingRequest = enableTypingAnimation && !reachedProtectionTime;
        lastCheckTime = currentTime;
        final boolean wasScheduled = scheduled;
        scheduled = true;
        // First call after a stop: start a fresh task that fires at once and then every period.
        if (wasScheduled != scheduled) {
            if (checkTask != null) {
                checkTask.cancel();
                checkTask = null;
            }
            checkTask = new StateCheckTask(this);
            getTimer().schedule(checkTask, 0, period);
        } else if (pendingRequest) {
            if (checkTask != null) {
                checkTask.cancel();
                checkTask = null;
            }
            checkTask = new StateCheckTask(this);
            getTimer().schedule(checkTask, 0, period);
        }
    }

    /**
     * Records the new state and payload on the caller's thread, then queues scheduleStateCheck; a
     * later call overwrites an unsent payload.
     */
    public final void setState(final ConnectionState value, final String payload) {
        state = value;
        this.pendingPayload = payload;
        executor.execute(stateUpdateTask);
    }

    /**
     * The teardown itself happens in StopTimersTask on the executor.
     */
    public final void stop() {
        executor.execute(stopTask);
    }

    /**
     * Lazily creates the Timer; StopTimersTask cancels and nulls it, so the next schedule gets a
     * fresh one, as a cancelled Timer accepts no tasks.
     */
    private synchronized Timer getTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }
}
