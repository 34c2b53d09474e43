package unnamed;

/**
 * A channel token could not be issued or read.
 */
public class TokenException extends RuntimeException {

    public TokenException(String message) {
        super(message);
    }
}
