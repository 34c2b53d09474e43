/*
 * Lists the server endpoints with their URL path and timeout in milliseconds, and sorts them into
 * registration, typing and background-or-cancel groups. The two polling endpoints build their path
 * at call time from the polling version in the server settings; every other endpoint returns the
 * fixed path given in its entry.
 */
package unnamed;

public enum ServiceEndpoint {
    LONG_POLLING("/P4", 4200000L),
    NORMAL_POLLING("/NP4", 120000L),
    NORMAL("/S4", 120000L),
    COMPACT_MESSAGE("/C5", 30000L),
    REGISTRATION("/api/v4/TalkService.do", 300000L),
    NOTIFY_SLEEP("/F4", 10000L),
    NOTIFY_BACKGROUND("/B", 10000L),
    BUDDY("/BUDDY4", 60000L),
    SHOP("/SHOP4", 60000L),
    UNIFIED_SHOP("/TSHOP4", 60000L),
    STICON("/SC4", 60000L),
    CHANNEL("/CH4", 60000L),
    CANCEL_LONGPOLLING("/CP4", 10000L),
    SNS_ADAPTER("/SA4", 60000L),
    SNS_ADAPTER_REGISTRATION("/api/v4p/sa", 300000L),
    USER_INPUT("", 10000L),
    USER_BEHAVIOR_LOG("/L1", 300000L),
    AGE_CHECK("/ACS4", 60000L),
    AGE_CHECK_REGISTRATION("/api/v4p/acs", 60000L),
    SPOT("/SP4", 60000L),
    CALL("/V4", 60000L),
    EXTERNAL_INTERLOCK("/EIS4", 60000L),
    TYPING("/TS", 0L),
    CONN_INFO("/R2", 30000L),
    HTTP_PROXY("", 300000L),
    EXTERNAL_PROXY("", 30000L),
    PAY("/PY4", 60000L),
    AUTH("/RS4", 300000L),
    AUTH_REGISTRATION("/api/v4p/rs", 300000L);

    private final String path;
    /**
     * Milliseconds; for example LONG_POLLING allows 4,200,000 ms, which is 70 minutes, while
     * TYPING is given 0.
     */
    private long timeoutMillis;

    ServiceEndpoint(String path, long timeoutMillis) {
        this.path = path;
        this.timeoutMillis = timeoutMillis;
    }

    public final String getPath() {
        // Example: polling version 4 gives /P4 and /NP4, matching the table, and version 5 gives
        // /P5 and /NP5; the stored path of these two entries is not used.
        return this == LONG_POLLING ? "/P" + ServerManagerHolder.getInstance().settings.pollingVersion : (this == NORMAL_POLLING ? "/NP" + ServerManagerHolder.getInstance().settings.pollingVersion : path);
    }

    public final long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Only REGISTRATION, SNS_ADAPTER_REGISTRATION and AGE_CHECK_REGISTRATION return true;
     * AUTH_REGISTRATION returns false.
     */
    public final boolean isRegistration() {
        switch(this) {
        case REGISTRATION:
        case SNS_ADAPTER_REGISTRATION:
        case AGE_CHECK_REGISTRATION:
            return true;
        default:
            return false;
        }
    }

    public final boolean isTyping() {
        switch(this) {
        case TYPING:
            return true;
        default:
            return false;
        }
    }

    /**
     * True only for NOTIFY_BACKGROUND and CANCEL_LONGPOLLING.
     */
    public final boolean isBackgroundOrCancel() {
        switch(this) {
        case NOTIFY_BACKGROUND:
        case CANCEL_LONGPOLLING:
            return true;
        default:
            return false;
        }
    }
}
