package unnamed;

/**
 * The source behind TokenManager2, replaceable through setProvider.
 */
public interface TokenSource {
	void resetExpiry();

	boolean isTokenExpired();

	String getToken();

	void clearToken();
}
