package unnamed;

public class StopLongPollingException extends Exception {
}
