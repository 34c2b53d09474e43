package unnamed;

public class RequestTimeoutException extends Exception {
}
