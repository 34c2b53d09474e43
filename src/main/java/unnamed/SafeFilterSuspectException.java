package unnamed;

public class SafeFilterSuspectException extends Exception {
}
