package unnamed;

public class InvalidSessionException extends Exception {
}
