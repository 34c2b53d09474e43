package unnamed;

/**
 * Upload progress of a request body; returning false stops the transfer.
 */
public interface TransferProgress {
    boolean onTransfer(long transferred, long total);
}
