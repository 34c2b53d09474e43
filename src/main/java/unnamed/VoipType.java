/*
 * Maps one-letter call type codes to constants by exact match and returns null for null or unknown
 * codes; fromMessage stores the code field under voipType.
 */
package unnamed;

public enum VoipType {
    AUDIO("A"),
    VIDEO("V"),
    PSTN("P");

    String code;

    private VoipType(String code) {
        this.code = code;
    }

    public static final VoipType fromCode(String code) {
        if (code != null) {
            for (VoipType callType : values()) {
                if (callType.code.equals(code)) {
                    return callType;
                }
            }
        }

        return null;
    }
}
