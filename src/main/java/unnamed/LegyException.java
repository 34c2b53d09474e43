package unnamed;

public class LegyException extends Exception {
}
