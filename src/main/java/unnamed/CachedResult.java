package unnamed;

import java.util.concurrent.Executor;

/**
 * A handle that is already complete with a value; listeners are called on the executor.
 */
public final class CachedResult implements AccountSession {
    private final Object value;
    private final Executor executor;

    public CachedResult(Object value, Executor executor) {
        this.value = value;
        this.executor = executor;
    }

    @Override
    public final Object getResult() {
        return value;
    }

    @Override
    public final void addListener(final LineAtTaskListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(CachedResult.this, value, null);
            }
        });
    }
}
