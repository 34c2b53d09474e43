package unnamed;

/**
 * Outcome of getTokenForHomeOrCafe: the token on success, otherwise the exception that stopped it.
 */
public final class TokenResult
{
    public String token;
    public Exception error;
    final ChannelManager2 manager;
    
    public TokenResult(final ChannelManager2 manager) {
        this.manager = manager;
    }
}
