package unnamed;

public interface ApiCallback {
    boolean isRetryable();

    void onSuccess();

    void onCancel();

    void onError(Exception ex, String message);
}
