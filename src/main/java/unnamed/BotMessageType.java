/*
 * Turns the BOT_MSGTYPE text read by ChatHistoryParameters into constants. fromValue compares each
 * value case-insensitively, so "GREETING" and "greeting" both give GREETING, and null or unmatched
 * text gives UNKNOWN.
 */
package unnamed;

public enum BotMessageType {
    AUTO_REPLY("auto_reply"), KEYWORD_REPLY("keyword_reply"), GREETING("greeting"), BROADCASTING("broadcasting"), UNKNOWN("");
    
    private final String value;

    private BotMessageType(String value) {
        this.value = value;
    }

    public static final BotMessageType fromValue(String value) {
        BotMessageType[] values = values();
        for (BotMessageType type : values) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        
        return UNKNOWN;
    }
}
