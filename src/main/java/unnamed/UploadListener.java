/*
 * Receives upload progress and errors from ObsUploadManager for every chat.
 */
package unnamed;

public abstract interface UploadListener
{
    public abstract void onProgress(String chatId, Long messageId, long completed, long total);

    public abstract void onError(String chatId, Throwable error);
}
