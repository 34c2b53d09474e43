/*
 * Drops the uploadTasks entry for the id passed by scheduleRemoval, which MessageMediaUploadTask
 * calls with the message id.
 */
package unnamed;

final class RemoveUploadTask implements Runnable
{
    final ObsUploadManager manager;
    final Long chatId;
    
    RemoveUploadTask(ObsUploadManager manager, Long chatId)
    {
        this.manager = manager;
        this.chatId = chatId;
    }
    
    @Override
    public final void run()
    {
        manager.uploadTasks.remove(chatId);
    }
}
