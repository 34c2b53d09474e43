package unnamed;

/**
 * How an incoming message pops up: not at all, in full, or as a short notice. The code is what
 * the notification settings store, and the position of its name in the settings' list (banner,
 * dialog, none).
 */
public enum PopupType {
    OFF(2),
    NORMAL(1),
    SIMPLE(0);

    public final int code;

    PopupType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public static PopupType fromCode(int code) {
        for (PopupType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
