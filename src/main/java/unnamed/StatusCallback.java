/*
 * Receives the outcome of UploadStatusCache.requestStatus: the chat id and whether the chat counts
 * as pending.
 */
package unnamed;

public interface StatusCallback {
    public void onResult(String chatId, boolean pending);
}
