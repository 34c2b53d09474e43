package unnamed;

/**
 * A messenger sign-in: the user's mid and the access token of the session.
 */
public final class AuthResult {
    public final String mid;
    public final String accessToken;

    public AuthResult(String mid, String accessToken) {
        this.mid = mid;
        this.accessToken = accessToken;
    }
}
