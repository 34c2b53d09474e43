package unnamed;

/**
 * The server refused a localization request.
 */
public class LocalizationException extends Exception {

    private static final long serialVersionUID = 1L;
}
