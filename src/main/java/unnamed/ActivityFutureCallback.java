package unnamed;

/**
 * Hands a request's outcome to a screen's handler: a failure as failureMessage with the error, a
 * success as successMessage with the result, after onResult and then the follow-up task (on the
 * screen's handler) when one is given. The names say which request it is, for logs.
 */
public class ActivityFutureCallback extends ActivityHandlerRef implements LineAtTaskListener {
    private final String serviceName;
    private final String callbackName;
    private final int successMessage;
    private final int failureMessage;
    private final Runnable task;

    public ActivityFutureCallback(ActivityHost host, String serviceName, String callbackName, int successMessage, int failureMessage) {
        this(host, serviceName, callbackName, successMessage, failureMessage, null);
    }

    public ActivityFutureCallback(ActivityHost host, String serviceName, String callbackName, int successMessage, int failureMessage, Runnable task) {
        super(host);
        this.serviceName = serviceName;
        this.callbackName = callbackName;
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
        this.task = task;
    }

    @Override
    public final void onResponse(AccountSession request, Object result, LineAtException error) {
        if (error != null) {
            sendMessage(failureMessage, error);
            return;
        }
        onResult(result);
        if (task != null) {
            post(task);
        }
        sendMessage(successMessage, result);
    }

    /** Called with a successful result before the success message is sent. */
    protected void onResult(Object result) {
    }

    @Override
    public String toString() {
        return serviceName + "." + callbackName;
    }
}
