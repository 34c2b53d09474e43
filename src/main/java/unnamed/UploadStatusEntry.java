/*
 * Cached pending flag with its creation time. isExpired becomes true once more than 86,400,000 ms
 * (24 hours) have passed.
 */
package unnamed;

final class UploadStatusEntry {
    final boolean pending;
    private final long createdAt;

    UploadStatusEntry(boolean pending) {
        this.createdAt = System.currentTimeMillis();
        this.pending = pending;
    }

    final boolean isExpired() {
        return createdAt + 86400000L < System.currentTimeMillis();
    }
}
