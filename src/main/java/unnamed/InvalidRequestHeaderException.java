package unnamed;

public class InvalidRequestHeaderException extends Exception {
}
