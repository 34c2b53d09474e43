package unnamed;

import org.json.JSONObject;

/**
 * Client settings sent with the server info ("settings" object). Absent values keep the defaults
 * below; pushEnabled stays null when the server does not say.
 */
public final class ServerSettings {
    public final int backgroundDownloadMode;
    public final int bgMobilePingInterval;
    public final int bgWifiPingInterval;
    public final boolean keepAliveEnabled;
    public final int pollingVersion;
    public final Boolean pushEnabled;
    public final boolean useHttps;
    public final boolean useHttpsOnMobile;

    public ServerSettings(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        backgroundDownloadMode = json.optInt("backgroundDownloadMode", 0);
        bgMobilePingInterval = json.optInt("bgMobilePingInterval", 0);
        bgWifiPingInterval = json.optInt("bgWifiPingInterval", 0);
        keepAliveEnabled = json.optBoolean("keepAliveEnabled", false);
        pollingVersion = json.optInt("pollingVersion", 4);
        pushEnabled = json.has("pushEnabled") ? Boolean.valueOf(json.optBoolean("pushEnabled")) : null;
        useHttps = json.optBoolean("useHttps", true);
        useHttpsOnMobile = json.optBoolean("useHttpsOnMobile", true);
    }
}
