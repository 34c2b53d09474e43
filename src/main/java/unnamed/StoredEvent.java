package unnamed;

/** One queued tracking event; invalid marks bytes that are not a usable event. */
final class StoredEvent {
    final byte[] data;
    boolean invalid;

    StoredEvent(byte[] data) {
        this.data = data;
    }
}
