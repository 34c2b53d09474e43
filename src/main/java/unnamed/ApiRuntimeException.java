/*
 * Unchecked exception that either carries no detail or wraps another throwable as its cause.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class ApiRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ApiRuntimeException() {
        super();
    }

    public ApiRuntimeException(@Nullable Throwable innerException) {
        super(innerException);
    }
}
