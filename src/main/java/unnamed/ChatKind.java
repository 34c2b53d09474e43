package unnamed;

public enum ChatKind {
    NORMAL(0),
    BUDDY(1);

    public final int code;

    ChatKind(int code) {
        this.code = code;
    }

    public static ChatKind fromCode(int code) {
        for (ChatKind v : values()) {
            if (v.code == code) {
                return v;
            }
        }
        return null;
    }
}
