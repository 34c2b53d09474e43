package unnamed;

/** An error the server answered a profile or channel API call with. */
public class ServerApiException extends Exception {
    public int errorCode;
    private final boolean tokenExpired;

    public ServerApiException(int errorCode, boolean tokenExpired) {
        this.errorCode = errorCode;
        this.tokenExpired = tokenExpired;
    }

    public boolean isTokenExpired() {
        return tokenExpired;
    }
}
