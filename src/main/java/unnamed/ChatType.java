package unnamed;

public enum ChatType {
    SINGLE(0),
    ROOM(1),
    GROUP(2);

    private final int code;

    ChatType(int code) {
        this.code = code;
    }

    public final String getName() {
        return name();
    }

    public final Integer getValue() {
        return getCode();
    }

    public final Integer getCode() {
        return Integer.valueOf(this.code);
    }

    public static ChatType fromCode(int code) {
        for (ChatType v : values()) {
            if (v.code == code) {
                return v;
            }
        }
        return null;
    }

    public static ChatType fromValue(Integer value) {
        return value == null ? null : fromCode(value.intValue());
    }
}
