/*
 * Maps each board kind to a two-letter code that stays private, so fromCode is the only way to
 * turn a code back into a constant.
 */
package jp.quatenex.line.android.model;

public enum BoardType {
    GROUPBOARD_TYPE("GB"),
    MYHOME_TYPE("MH"),
    NOTE_TYPE("NT"),
    ALBUM_TYPE("AB");
    
    private final String code;

    private BoardType(String code) {
        this.code = code;
    }

    public static BoardType fromCode(String code) {
        for (BoardType boardType : values()) {
            if (boardType.code.equals(code)) {
                return boardType;
            }
        }
        // Unknown codes, including null, fall back to GROUPBOARD_TYPE, so callers never receive
        // null from this lookup.
        return GROUPBOARD_TYPE;
    }
}
