/*
 * Checked exception carrying only a message, with no cause or extra fields.
 */
package unnamed;

public final class RequestException extends Exception {
    public RequestException(final String message) {
        super(message);
    }
}
