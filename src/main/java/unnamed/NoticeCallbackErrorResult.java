package unnamed;

public class NoticeCallbackErrorResult {
    private final Object data;
    private final NoticeException error;

    public NoticeCallbackErrorResult(Object data, NoticeException error) {
        this.data = data;
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }

    public NoticeException getError() {
        return error;
    }

    public Object getData() {
        return data;
    }
}
