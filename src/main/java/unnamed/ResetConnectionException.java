package unnamed;

public class ResetConnectionException extends Exception {
}
