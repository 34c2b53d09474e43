/*
 * Client exception subtype that carries no message, cause or extra fields.
 */
package unnamed;

public class SendException extends ClientException {
    private static final long serialVersionUID = 1L;

    public SendException() {
        super();
    }
}
