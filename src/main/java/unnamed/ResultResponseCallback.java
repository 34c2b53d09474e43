package unnamed;

/**
 * A ResponseCallback2 that only needs the result and the error of the request.
 */
public abstract class ResultResponseCallback implements ResponseCallback2 {

    @Override
    public final void onResponse(AccountSession request, Object result, LineAtException error) {
        onResult(result, error);
    }

    protected abstract void onResult(Object result, LineAtException error);
}
