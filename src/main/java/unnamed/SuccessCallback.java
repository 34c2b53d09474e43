package unnamed;

/**
 * Hears that a background task succeeded.
 */
public interface SuccessCallback {
    void onSuccess();
}
