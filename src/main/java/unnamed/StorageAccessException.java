package unnamed;

/** External storage cannot be written (no permission). */
public class StorageAccessException extends RuntimeException {
    public StorageAccessException(String message) {
        super(message);
    }
}
