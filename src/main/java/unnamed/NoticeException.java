package unnamed;

public class NoticeException extends Exception {
    private final NoticeErrorType type;

    public NoticeException(NoticeErrorType type) {
        this(type, type.name());
    }

    public NoticeException(NoticeErrorType type, String message) {
        super(message);
        this.type = type;
    }

    public NoticeErrorType getType() {
        return type;
    }
}
