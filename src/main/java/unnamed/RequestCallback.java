package unnamed;

/**
 * an extended callback for a request. This will be used to control cancellation of request.
 */
public interface RequestCallback extends Cancellable {

    /**
     * request is success
     */
    void onSuccess();

    /**
     * request is failed by an exception or other reasons
     *
     * @param e       error
     * @param message an error text
     */
    void onError(Exception e, String message);

    /**
     * a final step of request. this can be called after {@link #onSuccess()}, or {@link #onError(Exception, String)}
     * method.
     */
    void onFinish();

}
