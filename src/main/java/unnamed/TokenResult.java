/*
 * Holds the outcome of getTokenForHomeOrCafe: a token on success, otherwise an error, with the
 * creating manager kept alongside.
 */
package unnamed;

public final class TokenResult
{
    public String token;
    public Exception error;
    final ChannelTokenManager manager;
    
    public TokenResult(final ChannelTokenManager manager) {
        this.manager = manager;
    }
}
