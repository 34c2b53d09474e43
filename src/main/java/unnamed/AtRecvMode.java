/*
 * Parses receive-mode text into constants by a case-insensitive match against each constant's
 * value; null or unmatched text gives UNKNOWN rather than null.
 */
package unnamed;

public enum AtRecvMode {
    ONE_TO_ONE("1"), AUTO_REPLY("2"), AUTO_REPLY_WITH_SAVE_MESSAGE("3"), UNKNOWN("");

    private final String value;

    private AtRecvMode(String value) {
        this.value = value;
    }

    public static final AtRecvMode fromValue(String value) {
        AtRecvMode[] values = values();
        for (AtRecvMode type : values) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
