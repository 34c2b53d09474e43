package unnamed;

/**
 * What TokenCache.fetch gives: the token with its lifetime and fetch time, and whether this call
 * fetched it.
 */
public final class TokenFetchResult {
    public final boolean success;
    public final String token;
    public final long ttl;
    public final long fetchedTime;

    public TokenFetchResult(boolean success, String token, long ttl, long fetchedTime) {
        this.success = success;
        this.token = token;
        this.ttl = ttl;
        this.fetchedTime = fetchedTime;
    }
}
