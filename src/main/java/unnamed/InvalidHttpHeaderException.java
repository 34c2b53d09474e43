package unnamed;

public class InvalidHttpHeaderException extends Exception {
}
