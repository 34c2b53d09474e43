package unnamed;

/**
 * The server's safe filter refused the image.
 */
public class SafeFilterException extends Exception {
    public SafeFilterException(String message) {
        super(message);
    }
}
