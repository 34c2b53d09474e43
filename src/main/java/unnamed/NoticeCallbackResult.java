package unnamed;

/**
 * What a notice request gives its callback: data, or the error that stopped it.
 */
public class NoticeCallbackResult {
    private final Object data;
    private final NoticeException error;

    public NoticeCallbackResult(Object data) {
        this.data = data;
        this.error = null;
    }

    public NoticeCallbackResult(NoticeException error) {
        this.data = null;
        this.error = error;
    }

    public boolean hasData() {
        return data != null;
    }

    public Object getData() {
        return data;
    }

    public NoticeException getError() {
        return error;
    }
}
