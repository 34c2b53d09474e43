package unnamed;

/**
 * A LineAtTaskListener that only needs the result and the error of the request.
 */
public abstract class ResultResponseCallback implements LineAtTaskListener {

    @Override
    public final void onResponse(AccountSession request, Object result, LineAtException error) {
        onResult(result, error);
    }

    protected abstract void onResult(Object result, LineAtException error);
}
