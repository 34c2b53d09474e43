package unnamed;

/**
 * What onNotices receives: the result of a notice request.
 */
public class NoticeInfo {
    private final Object result;

    public NoticeInfo(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
