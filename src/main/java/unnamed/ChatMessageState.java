package unnamed;

public enum ChatMessageState {
    SENDING(1),
    RECEIVED(2),
    SENT(3),
    FAILED(4),
    WAITING_COMPLETE_UPLOAD(5),
    UPLOAD_ERROR(6),
    COMPLETE_UPLOAD(7),
    EDITING(8);

    private final int value;

    ChatMessageState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean isCompleted() {
        return this == COMPLETE_UPLOAD;
    }

    public static ChatMessageState fromValue(int value) {
        for (ChatMessageState v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }

    public static ChatMessageState fromValue(Integer value) {
        return value == null ? null : fromValue(value.intValue());
    }
}
