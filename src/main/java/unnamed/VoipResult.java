/*
 * Maps call result text to constants by exact, case-sensitive match. fromValue returns null, not a
 * fallback constant, for null or unknown text, so callers such as getVoipResult get null.
 */
package unnamed;

public enum VoipResult {
    NORMAL("NORMAL"),
    CANCELED("CANCELED"),
    BUSY("BUSY"),
    REJECTED("REJECTED"),
    NO_RESPONSE("NO_RESPONSE"),
    FAIL("FAIL");

    String value;

    private VoipResult(String value) {
        this.value = value;
    }

    public static final VoipResult fromValue(String value) {
        if (value != null) {
            for (VoipResult callResult : values()) {
                if (callResult.value.equals(value)) {
                    return callResult;
                }
            }
        }
        return null;
    }
}
