package unnamed;

public class SyncCanceledException extends Exception {
}
