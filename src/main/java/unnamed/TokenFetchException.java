package unnamed;

/**
 * The token request failed.
 */
public class TokenFetchException extends Exception {

    private static final long serialVersionUID = 1L;
}
