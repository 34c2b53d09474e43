package unnamed;

/**
 * A service asked of ServiceManager is not available.
 */
public class ServiceUnavailableException extends Exception {

    public ServiceUnavailableException(String message) {
        super(message);
    }
}
