package unnamed;

/** External storage is not mounted. */
public class StorageStateException extends RuntimeException {
    public StorageStateException(String message) {
        super(message);
    }
}
