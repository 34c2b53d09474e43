/*
 * Static front for access tokens: each call is forwarded to one replaceable TokenSource, which
 * starts out as a DefaultTokenSource.
 */
package unnamed;

public final class AccessTokenManager {
	private AccessTokenManager() {
	}

	private static TokenSource provider = new DefaultTokenSource();

	public static final void resetExpiry() {
		provider.resetExpiry();
	}

	public static final String getToken() {
		return provider.getToken();
	}

	public static final boolean isTokenExpired() {
		return provider.isTokenExpired();
	}

	public static final void clearToken() {
		provider.clearToken();
	}

	public static final TokenSource getProvider() {
		return provider;
	}

	public static final void setProvider(TokenSource provider) {
		// Passing null here makes every later forwarding call throw NullPointerException.
		AccessTokenManager.provider = provider;
	}
}
