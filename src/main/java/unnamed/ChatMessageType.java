package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents chat message type.
 * 
 */
public enum ChatMessageType {

    /** Text message */
    MESSAGE("MT"),
    /** Image message */
    IMAGE("MI"),
    /** Location message */
    LOCATION("ML"),
    /** Sticker message */
    STICKER("MS"),
    /** Group member invite */
    GROUP_INVITE("GI"),
    /** New group member joined */
    GROUP_JOIN("GJ"),
    /** VoIP voice call */
    VOIP_VOICE("CA"),
    /** VoIP video call */
    VOIP_VIDEO("CV"),
    /** VoIP ON-AIR */
    VOIP_ONAIR("CO"),
    /** Video message */
    VIDEO("MV"),
    /** Audio message */
    AUDIO("MA"),
    /** Gift message */
    GIFT("MG"),
    APP_FRIEND("SA"),
    /** App recommendation message */
    APP_RECOMMAND("SI"),
    /** Contact message */
    CONTACT("MC"),
    /** File message */
    FILE("MF"),
    /** Board post message */
    @Deprecated
    BOARD_POST("BP"),
    NOTI_CENTER("NE"),
    /** New group note post message */
    @Deprecated
    NEW_GROUP_NOTE_POST("BG"),
    /** New note message */
    NEW_NOTE_POST("BN"),
    /** New comment message */
    NEW_NOTE_COMMENT("BC"),
    /** New like message */
    NEW_NOTE_LIKE("BL"),
    /** New home post message */
    NEW_HOME_POST("BH"),
    /** Album created message */
    ALBUM_CREATED("BA"),
    /** Photo added to an album message */
    ALBUM_ADD_PHOTO("BT"),
    /** Album renamed message */
    ALBUM_CHANGE_NAME("BB"),
    /** Album deleted message */
    ALBUM_DELETED("BD"),
    /** Photo deleted from an album message */
    ALBUM_DELETE_PHOTO("BO"),
    /** Unknown message type */
    UNKNOWN("UN");

    private final String code;

    private ChatMessageType(final String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    /**
     * Built once in the static block from values() and keyed by code. Codes must stay unique,
     * because a repeated code would let the later constant replace the earlier one.
     */
    private static final Map codeMap = new HashMap();

    static {
        for (ChatMessageType type : ChatMessageType.values()) {
            codeMap.put(type.code, type);
        }
    }

    /**
     * Retrieves ChatMessageType that contains specified code.
     * 
     * @param code code
     * @return null if specified code does not have a matching enum
     */
    public static final ChatMessageType fromCode(final String code) {
        // A null or empty code gives UNKNOWN. A non-empty code with no match gives null, so
        // callers must handle both results.
        if (StringUtils.isEmpty(code)) {
            return UNKNOWN;
        } else {
            return (ChatMessageType) codeMap.get(code);
        }
    }
}
