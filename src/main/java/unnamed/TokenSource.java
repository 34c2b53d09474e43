package unnamed;

/**
 * The source behind AccessTokenManager, replaceable through setProvider.
 */
public interface TokenSource {
	void resetExpiry();

	boolean isTokenExpired();

	String getToken();

	void clearToken();
}
