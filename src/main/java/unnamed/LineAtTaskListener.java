package unnamed;

/**
 * Called once when a request handle completes, with its result or its error.
 */
public interface LineAtTaskListener {
    void onResponse(AccountSession request, Object result, LineAtException error);
}
