/*
 * Tracks a foreground or background state that follows network availability and HTTP session
 * status, and tells registered PowerListeners on each change. start() subscribes to session and
 * network notifications and sets the first state from a freshly looked-up network type. After
 * that, the listener classes post connectedTask or disconnectedTask to the handler, and those
 * tasks call notifyState.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public final class NetworkPowerTracker {
    static final int NET_BACKGROUND_TIME = 7000;

    /**
     * getState returns one of these three values; it is 0 only until the first notifyState call.
     */
    private static final int VAL_UNKNOWN = 0;
    private static final int VAL_FOREGROUND = 1;
    private static final int VAL_BACKGROUND = 2;

    static NetworkPowerTracker instance;
    int state;
    ArrayList listeners;
    ConnectedRunnable connectedTask;
    DisconnectedRunnable disconnectedTask;
    final Handler handler;
    ConnectionStateListener connectionListener;
    NetworkChangeListener networkListener;

    private NetworkPowerTracker() {
        state = VAL_UNKNOWN;
        listeners = new ArrayList();
        connectedTask = new ConnectedRunnable(this);
        disconnectedTask = new DisconnectedRunnable(this);
        // The no-argument Handler binds to the Looper of the thread that first calls getInstance.
        // That thread must have a Looper, and every posted task runs on it.
        handler = new Handler();
    }

    public static NetworkPowerTracker getInstance() {
        if (instance == null) {
            instance = new NetworkPowerTracker();
        }
        return instance;
    }

    public final void addListener(PowerListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(PowerListener listener) {
        listeners.remove(listener);
    }

    public final int getState() {
        return state;
    }

    public final void start() {
        // The listener objects are created once and reused, so repeated start calls register the
        // same instances again rather than new ones.
        if (connectionListener == null) {
            connectionListener = new ConnectionStateListener(this);
        }
        HttpClient.getInstance().getSessionStatusNotifier().addListener(connectionListener);
        if (networkListener == null) {
            networkListener = new NetworkChangeListener(this);
        }
        NetworkStateMonitor nsm = NetworkStateMonitor.getInstance();
        nsm.addListener(networkListener);
        // Forces a fresh lookup so the first state reflects the network now. For example, a null
        // or DISCONNECTED type calls notifyState(false), which sets state 2 and calls
        // onBackground.
        NetworkType networkType = nsm.getCurrentTypeRefreshing(true);
        if (networkType != null && !networkType.equals(NetworkType.DISCONNECTED)) {
            this.notifyState(true);
        }
        else {
            this.notifyState(false);
        }
    }

    final void notifyState(boolean isConnected) {
        if (isConnected) {
            // Listeners fire only on a real transition, so repeated connect events while already
            // in state 1 do nothing.
            if (state != VAL_FOREGROUND) {
                state = VAL_FOREGROUND;
                // The size is read once, so a listener added during these callbacks is not called
                // in this round.
                int size = listeners.size();
                int i = 0;
                while (i < size) {
                    ((PowerListener) listeners.get(i)).onForeground();
                    i++;
                }
            }
        }
        else {
            if (state != VAL_BACKGROUND) {
                state = VAL_BACKGROUND;
                int size = listeners.size();
                int i = 0;
                while (i < size) {
                    ((PowerListener) listeners.get(i)).onBackground();
                    i++;
                }
            }
        }
    }
}
