package unnamed;

public enum ChatTarget {
    USER(0),
    ROOM(1),
    GROUP(2);

    private final int value;

    ChatTarget(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ChatTarget fromValue(int value) {
        for (ChatTarget t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
