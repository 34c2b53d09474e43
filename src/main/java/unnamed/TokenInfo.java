package unnamed;

/**
 * A channel access token as issued by the server: type, token, secret and expiry (ms).
 */
public class TokenInfo {
    public String tokenType;
    public String token;
    public String secret;
    public long expireTime;

    /** An expiry given in seconds is turned into milliseconds. */
    public final void normalize() {
        if (expireTime > 0 && expireTime < 100000000000L) {
            expireTime *= 1000L;
        }
    }
}
