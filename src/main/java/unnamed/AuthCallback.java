package unnamed;

/**
 * Receives the outcome of a sign-in request on the main thread.
 */
public interface AuthCallback {
    void onResponse(AuthResponse response);
}
