package unnamed;

import org.json.JSONObject;

/**
 * An API error that tells the user to update the app. The optional result carries the period
 * (startTime, endTime) and the time the notice expires (expireTime), in epoch milliseconds.
 */
public class ForcedUpdateException extends ApiException {
    private static final long serialVersionUID = 1L;

    public static final int CODE = 4011;

    private final JSONObject result;

    public ForcedUpdateException(int code, String message, JSONObject result) {
        super(code, message);
        this.result = result;
    }

    public static boolean isForcedUpdate(int code) {
        return code == CODE;
    }

    public static boolean isForced(int code) {
        return isForcedUpdate(code);
    }

    public long getStartTime() {
        return result == null ? 0L : result.optLong("startTime", 0L);
    }

    public long getEndTime() {
        return result == null ? 0L : result.optLong("endTime", 0L);
    }

    public long getExpireTime() {
        return result == null ? 0L : result.optLong("expireTime", 0L);
    }

    public long getExpiresAt() {
        return getExpireTime();
    }
}
