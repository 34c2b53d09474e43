/*
 * Tracks the device's current network type and passes connectivity changes on to NetworkListeners.
 * onConnectivityChanged takes a connectivity broadcast and refreshes currentType from its
 * NetworkInfo, or from the ConnectivityManager when the extra is missing, then notifies listeners.
 * classifyNetwork maps a NetworkInfo to a NetworkType plus a subtype label taken from
 * subtypeNames. getCurrentType, getCurrentTypeRefreshing and isConnected read the cached type and
 * look it up again whenever none is cached.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class NetworkStateMonitor {

    /**
     * getInstance creates this lazily on first use, without locking.
     */
    private static NetworkStateMonitor instance;

    /**
     * Static, so the whole process shares one listener set. It is a synchronized set because
     * notifyListeners copies it while other threads may add or remove entries.
     */
    private static Set listeners = Collections.synchronizedSet(new HashSet());

    /**
     * Volatile because broadcast handling writes it while other callers read it. Null means no
     * type has been found yet, or there was no active network at the last lookup.
     */
    private volatile NetworkType currentType;

    /**
     * Indexed by the telephony subtype code, so each entry's position must match its code.
     * subtypeName falls back to entry 0 for any code outside the array.
     */
    private static final String[] subtypeNames = new String[] {
            /* TelephonyManager.NETWORK_TYPE_UNKNOWN(0) */ "UNKNOWN",
            /* TelephonyManager.NETWORK_TYPE_GPRS(1) */ "GPRS",
            /* TelephonyManager.NETWORK_TYPE_EDGE(2) */ "EDGE",
            /* TelephonyManager.NETWORK_TYPE_UMTS(3) */ "UMTS",
            /* TelephonyManager.NETWORK_TYPE_CDMA(4) */ "CDMA",
            /* TelephonyManager.NETWORK_TYPE_EVDO_0(5) */ "EVDO_0",
            /* TelephonyManager.NETWORK_TYPE_EVDO_A(6) */ "EVDO_A",
            /* TelephonyManager.NETWORK_TYPE_1xRTT(7) */ "1xRTT",
            /* TelephonyManager.NETWORK_TYPE_HSDPA(8) */ "HSDPA",
            /* TelephonyManager.NETWORK_TYPE_HSUPA(9) */ "HSUPA",
            /* TelephonyManager.NETWORK_TYPE_HSPA(10) */ "HSPA",
            /* TelephonyManager.NETWORK_TYPE_IDEN(11) */ "IDEN",
            /* TelephonyManager.NETWORK_TYPE_EVDO_B(12) */ "EVDO_B",
            /* TelephonyManager.NETWORK_TYPE_LTE(13) */ "LTE",
            /* TelephonyManager.NETWORK_TYPE_EHRPD(14) */ "EHRPD",
            /* TelephonyManager.NETWORK_TYPE_HSPAP(15) */ "HSPAP"
    };

    /**
     * Private so that instances come only from getInstance; no type is cached until the first
     * lookup.
     */
    private NetworkStateMonitor() {
        currentType = null;
    }

    public static NetworkStateMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkStateMonitor();
        }
        return instance;
    }

    /**
     * Removing first means a listener registered twice is held once and gets one callback per
     * change.
     */
    public synchronized final void addListener(NetworkListener listener) {
        listeners.remove(listener);
        listeners.add(listener);
    }

    public synchronized final void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    /**
     * Other actions are ignored. The type is updated before listeners run, so a listener that
     * calls getCurrentType sees the new value. A missing networkInfo extra passes a null state,
     * which notifyListeners settles by asking NetworkUtils.
     */
    public final void onConnectivityChanged(Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
            updateCurrentType(networkInfo);
            notifyListeners(networkInfo == null ? null : networkInfo.getState());
        }
    }

    /**
     * Returns false only when neither the argument nor the ConnectivityManager supplies a
     * NetworkInfo, after clearing currentType. Otherwise classifyNetwork gets a non-null info, so
     * currentType is always replaced.
     */
    private boolean updateCurrentType(NetworkInfo info) {
        if (info == null) {
            info = getActiveNetworkInfo();
            if (info == null) {
                currentType = null;
                return false;
            }
        }

        Pair pair = classifyNetwork(info);
        if (pair != null) {
            currentType = (NetworkType)pair.first;
        }
        return true;
    }

    /**
     * Returns null only for null info. An unavailable network gives DISCONNECTED with the UNKNOWN
     * label, whatever its type. Type 1 gives CONNECTED_WIFI and type 6 gives CONNECTED_WIMAX, both
     * labelled UNKNOWN. Any other type is sorted by subtype: for example, 13 gives CONNECTED_4G
     * with "LTE", 8 gives CONNECTED_3G with "HSDPA", 5 gives CONNECTED_3dot5G with "EVDO_0", and
     * an unlisted code such as 20 gives CONNECTED_UNKNOWN with the UNKNOWN label.
     */
    public static final Pair classifyNetwork(NetworkInfo info) {
        Pair pair;
        if (info == null) {
            pair = null;
        } else {
            if (info.isAvailable()) {
                switch (info.getType()) {
                    case 1:
                        pair = new Pair(NetworkType.CONNECTED_WIFI, subtypeName(0));
                        break;
                    default:
                        switch (info.getType()) {
                            case 6:
                                pair = new Pair(NetworkType.CONNECTED_WIMAX, subtypeName(0));
                                break;
                            default:
                                // Each nested switch covers a few subtype codes and passes the
                                // rest to the next switch through its default, so a code is tried
                                // against each group in turn until one matches.
                                switch (info.getSubtype()) {
                                    case 13:
                                        pair = new Pair(NetworkType.CONNECTED_4G, subtypeName(13));
                                        break;
                                    case 1:
                                        pair = new Pair(NetworkType.CONNECTED_2G, subtypeName(1));
                                        break;
                                    default:
                                        switch (info.getSubtype()) {
                                            case 2:
                                                pair = new Pair(NetworkType.CONNECTED_2G, subtypeName(2));
                                                break;
                                            case 3:
                                                pair = new Pair(NetworkType.CONNECTED_3G, subtypeName(3));
                                                break;
                                            default:
                                                switch (info.getSubtype()) {
                                                    case 8:
                                                        pair = new Pair(NetworkType.CONNECTED_3G, subtypeName(8));
                                                        break;
                                                    case 9:
                                                        pair = new Pair(NetworkType.CONNECTED_3G, subtypeName(9));
                                                        break;
                                                    case 4:
                                                        pair = new Pair(NetworkType.CONNECTED_2G, subtypeName(4));
                                                        break;
                                                    default:
                                                        switch (info.getSubtype()) {
                                                            case 14:
                                                                pair = new Pair(NetworkType.CONNECTED_3G, subtypeName(14));
                                                                break;
                                                            case 15:
                                                                pair = new Pair(NetworkType.CONNECTED_3G, subtypeName(15));
                                                                break;
                                                            case 5:
                                                                pair = new Pair(NetworkType.CONNECTED_3dot5G, subtypeName(5));
                                                                break;
                                                            default:
                                                                switch (info.getSubtype()) {
                                                                    case 6:
                                                                        pair = new Pair(NetworkType.CONNECTED_3dot5G, subtypeName(6));
                                                                        break;
                                                                    case 7:
                                                                        pair = new Pair(NetworkType.CONNECTED_2G, subtypeName(7));
                                                                        break;
                                                                    default:
                                                                        switch (info.getSubtype()) {
                                                                            case 10:
                                                                                pair = new Pair(NetworkType.CONNECTED_3G, subtypeName(10));
                                                                                break;
                                                                            case 11:
                                                                                pair = new Pair(NetworkType.CONNECTED_2G, subtypeName(11));
                                                                                break;
                                                                            default:
                                                                                switch (info.getSubtype()) {
                                                                                    case 12:
                                                                                        pair = new Pair(NetworkType.CONNECTED_2G, subtypeName(12));
                                                                                        break;
                                                                                    default:
                                                                                        // subtypeName copes with out-of-range codes here, so
                                                                                        // an unknown or negative subtype still yields a
                                                                                        // label instead of failing.
                                                                                        pair = new Pair(NetworkType.CONNECTED_UNKNOWN, subtypeName(info.getSubtype()));
                                                                                }
                                                                                break;
                                                                        }
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                        }
                }
            } else {
                pair = new Pair(NetworkType.DISCONNECTED, subtypeName(0));
            }
        }
        return pair;
    }

    /**
     * The only failure here is an index outside 0 to 15, and it returns entry 0; for example,
     * subtype 20 or -1 maps to "UNKNOWN".
     */
    private static String subtypeName(int subtype) {
        String subtypeName;
        try {
            subtypeName = subtypeNames[subtype];
        } catch(Exception ignore) {
            subtypeName = subtypeNames[0];
        }
        return subtypeName;
    }

    /**
     * Returns the cached type and looks it up only when none is cached.
     */
    public final NetworkType getCurrentType() {
        return getCurrentTypeRefreshing(false);
    }

    /**
     * With refresh false, a cached type is returned as is, even if it is stale. While the cache is
     * null, every call queries the ConnectivityManager again, and the result stays null as long as
     * there is no active network.
     */
    public final NetworkType getCurrentTypeRefreshing(boolean refresh) {
        if (currentType == null || refresh) {
            updateCurrentType(getActiveNetworkInfo());
        }

        return currentType;
    }

    /**
     * Returns null when the connectivity service is missing, when there is no active network, or
     * when any step throws.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        try {
            Application app = ApplicationHolder.getApplication();
            ConnectivityManager cm = (ConnectivityManager)app.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }

            NetworkInfo info = cm.getActiveNetworkInfo();
            return info;
        } catch(Exception ignore) {
            return null;
        }
    }

    /**
     * True for every connected type, including CONNECTED_UNKNOWN; false for DISCONNECTED and for
     * null, which means no active network.
     */
    public final boolean isConnected() {
        NetworkType type = getCurrentTypeRefreshing(false);
        return type != null && !type.equals(NetworkType.DISCONNECTED);
    }

    /**
     * Listeners are iterated over a copy, so they can register or unregister during a callback
     * without disturbing the loop. Each listener's exception is swallowed so the rest are still
     * called, and the outer catch swallows any other failure, such as one from NetworkUtils.
     */
    private synchronized void notifyListeners(NetworkInfo.State state) {
        try {
            // For example, a broadcast without networkInfo gives a null state, so the outcome
            // rests on NetworkUtils; if it reports a connection, listeners get onConnected. The
            // middle branch is reached only when this check says not connected and its repeat says
            // connected, and then no listener is told.
            if (state == NetworkInfo.State.CONNECTED || NetworkUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
                // Netwrok未接続の場合以外は通知を出す
                Iterator iter = (new ArrayList(listeners)).iterator();
                while (iter.hasNext()) {
                    NetworkListener listener = (NetworkListener) iter.next();
                    try {
                        listener.onConnected();
                    } catch (Exception e) {
                    }
                }
            } else if (state != NetworkInfo.State.DISCONNECTED && NetworkUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
                // 再確認でネットワーク接続中の場合は通知しない
            } else {
                // ネットワークが未接続な場合
                Iterator iter = (new ArrayList(listeners)).iterator();
                // Reached when the first check found no connection and either the state is
                // DISCONNECTED or the repeated check also finds none.
                while (iter.hasNext()) {
                    NetworkListener listener = (NetworkListener) iter.next();
                    try {
                        listener.onDisconnected();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
