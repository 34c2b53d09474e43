package unnamed;

/**
 * The outcome of a sign-in request: a result or an error.
 */
public final class AuthResponse {
    private final AuthResult result;
    private final Throwable error;

    public AuthResponse(AuthResult result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public final AuthResult getResult() {
        return result;
    }

    public final Throwable getError() {
        return error;
    }
}
