package unnamed;

/**
 * Passed with each timeline API call; the call's errors reach the caller as exceptions.
 */
public class ResponseHandler {
}
