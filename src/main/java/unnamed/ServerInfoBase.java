package unnamed;

import org.json.JSONObject;

public class ServerInfoBase {
    public final boolean legyObsEnabled;
    public final boolean legyCdnObsEnabled;
    public final boolean legyCdnStickerEnabled;
    public final boolean legyCdnProfileEnabled;
    public final boolean legyCdnShopEnabled;
    public final boolean gcmOnly;
    public final String gcmKey;
    public final boolean typingEnabled;
    public final int requestTimeoutFactor;
    public final int connectionWarmupPingInterval;
    public final int state;
    public final int intervalSeconds;
    public final int retryCycle;

    public ServerInfoBase(JSONObject json) {
        legyObsEnabled = json.optBoolean("legyObsEnabled");
        legyCdnObsEnabled = json.optBoolean("legyCdnObsEnabled");
        legyCdnStickerEnabled = json.optBoolean("legyCdnStickerEnabled");
        legyCdnProfileEnabled = json.optBoolean("legyCdnProfileEnabled");
        legyCdnShopEnabled = json.optBoolean("legyCdnShopEnabled");
        gcmOnly = json.optBoolean("gcmOnly");
        gcmKey = json.optString("gcmKey", null);
        typingEnabled = json.optBoolean("typingEnabled");
        requestTimeoutFactor = json.optInt("requestTimeoutFactor");
        connectionWarmupPingInterval = json.optInt("connectionWarmupPingInterval");
        state = json.optInt("state", 2);
        intervalSeconds = json.optInt("intervalSeconds", 3600);
        retryCycle = json.optInt("retryCycle", 5);
    }
}
