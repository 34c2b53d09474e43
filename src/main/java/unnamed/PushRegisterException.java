package unnamed;

/**
 * The talk server refused a push token registration; code says why.
 */
public class PushRegisterException extends ServerException {
    private static final long serialVersionUID = 1L;
}
