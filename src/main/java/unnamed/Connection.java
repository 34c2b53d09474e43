package unnamed;

/**
 * The connection a streamed response arrives on; aborting stops further chunks.
 */
public final class Connection {
    volatile boolean aborted;

    /** index is the chunk that failed. */
    public void abort(int index) {
        aborted = true;
    }
}
