package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Keeps the listeners of the Wi-Fi network check and whether the user already dealt with the
 * current finding.
 */
public final class WifiNetworkChecker
{
    private final List listeners = new CopyOnWriteArrayList();
    private volatile boolean handled;

    public final void addListener(WifiStateListener listener)
    {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /** The user saw the notice; it is not shown again until the network changes. */
    public final void markHandled()
    {
        handled = true;
    }

    public static String getCurrentSsid()
    {
        WifiManager wifiManager = (WifiManager)ApplicationHolder.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }
}
