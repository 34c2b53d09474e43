/*
 * Uploads one message's media on the manager's executor and records the outcome in the message
 * store. run maps the content type, uploads through a ProgressStoringUploader, then marks the
 * message COMPLETE_UPLOAD or UPLOAD_ERROR. cancel can run from another thread, and both methods
 * hold the task's monitor around their status writes. A task writes an error status only while
 * manager.uploadTasks still maps its message id to itself, so a replaced task leaves its
 * successor's state alone.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Date;

import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.obs.net.ObjectType;

final class MessageMediaUploadTask implements Runnable
{
    private final Context context;
    private final String chatId;
    private final Long messageId;
    private final String mid;
    private final UploadRequest request;

    private final MediaUploader uploader;
    ContentType mediaType;
    private File tempFile;
    /**
     * Set only by the longer constructors; when true the file is deleted after run or cancel.
     */
    private boolean deleteOnFinish = false;
    private boolean transcode = false;
    /**
     * Guarded by this; set at the end of run's locked block and read by cancel.
     */
    private boolean completed = false;

    private final boolean useCompletedDate;

    private final long startTime = System.currentTimeMillis();

    private final long delay;

    final ObsUploadManager manager;

    /**
     * Image upload: no delay, no transcoding, and the file is kept afterwards.
     */
    public MessageMediaUploadTask(ObsUploadManager uploadManager, Context context, String chatId, Long messageId, String messageMid,
                    UploadRequest request, File file, boolean useCompletedDate)
    {
       this.manager = uploadManager;
       this.context = context;
       this.chatId = chatId;
       this.messageId = messageId;
       this.mid = messageMid;
       this.request = request;
       this.uploader = new ProgressStoringUploader(this, context, ObsImageUrls.getUploadUrl(messageMid), uploadManager, messageId, chatId);
       this.mediaType = ContentType.IMAGE;
       this.tempFile = file;
       this.useCompletedDate = useCompletedDate;
       this.delay = 0;
    }

    public MessageMediaUploadTask(ObsUploadManager uploadManager, Context context, String chatId, Long messageId, String messageMid,
            UploadRequest request, File file, ContentType type, boolean deleteOnFinish, boolean useCompletedDate, boolean enableTranscode) {
        this(uploadManager, context, chatId, messageId, messageMid, request, file, type, deleteOnFinish, useCompletedDate, 0, enableTranscode);
    }

    /**
     * delayMillis and enableTranscode are passed through to uploadMedia unchanged.
     */
    public MessageMediaUploadTask(ObsUploadManager manager, Context context, String chatId, Long messageId, String messageMid,
            UploadRequest request, File file, ContentType type, boolean deleteOnFinish, boolean useCompletedDate, long delayMillis, boolean enableTranscode) {
       this.manager = manager;
       this.context = context;
       this.chatId = chatId;
       this.messageId = messageId;
       this.mid = messageMid;
       this.request = request;
       this.uploader = new ProgressStoringUploader(this, context, ObsImageUrls.getUploadUrl(messageMid), manager, messageId, chatId);
       this.mediaType = type;
       this.tempFile = file;
       this.deleteOnFinish = deleteOnFinish;
       this.useCompletedDate = useCompletedDate;
       this.delay = delayMillis;
       this.transcode = enableTranscode;
    }
    
    @Override
    public final void run() {
        UploadResultCode resultCode = UploadResultCode.FAILED;
       
        try {
           // A task cancelled before it starts never uploads; it marks the error and drops stored
           // progress only while it is still the registered task for the message.
           if (uploader.isCancelled())
           {
              final MessageMediaUploadTask prevTask = (MessageMediaUploadTask)(manager.uploadTasks.get(messageId));
              if (prevTask != null && prevTask.equals(this))
              {
                 ObsUploadManager.chatBo.updateMessageStatus(messageId, mid,
                                            MessageStatus.UPLOAD_ERROR, ChatBo.FAILED_DATE, true);
                 manager.uploadResults.remove(messageId);
              }
              return;
           }
    
           System.currentTimeMillis();
                
           ObjectType contentType = ObjectType.OBJECTTYPE_IMAGE;

           switch(mediaType) {
             case VIDEO:
                contentType = ObjectType.OBJECTTYPE_VIDEO;
                break;
             case AUDIO:
                contentType = ObjectType.OBJECTTYPE_AUDIO;
                break;
             case FILE:
                contentType = ObjectType.OBJECTTYPE_FILE;
                break;
             // anything else is uploaded as an image
             default:
                break;
           }
           // The result is used right after this call, so everything below runs once the transfer
           // has ended; progress arrives meanwhile through the uploader's onProgress.
           final UploadResult result = uploader.uploadMedia(request,
                                                            tempFile, mid, contentType, useCompletedDate, chatId, messageId, this.delay, this.transcode); 
           // Shares the lock with cancel, so cancel never sees a status write half done and skips
           // its own error write once completed is set.
           synchronized(this) {
           if (result != null && result.getCode() == UploadResultCode.SUCCESS)
           {
            resultCode = UploadResultCode.SUCCESS;
            final Date completedDate = new Date(System.currentTimeMillis());
            // useCompletedDate decides whether the completion time also fills the first date
            // argument; the later date argument always gets it.
            ObsUploadManager.chatBo.updateMessageStatusDetail(messageId, mid,
                                             MessageStatus.COMPLETE_UPLOAD,
                                             useCompletedDate ? completedDate : null, true,
                                             completedDate, null);
            final ChatMessage userMessage = ObsUploadManager.chatBo.getMessageById(messageId);
            ObsUploadManager.chatBo.notifyNewMessage(context, userMessage);
           }
           else
           {
            final MessageMediaUploadTask prevTask = (MessageMediaUploadTask)manager.uploadTasks.get(messageId);
            if (prevTask != null && prevTask.equals(this))
            {
               ObsUploadManager.chatBo.updateMessageStatus(messageId,
                  mid, MessageStatus.UPLOAD_ERROR,
                  ChatBo.FAILED_DATE, true);
            }
           }
           completed = true;
           } // synchronized (this)
           // Listeners get onError after every upload that returns here, with null when the result
           // is null or carries no error.
           Throwable error = result != null ? result.getError() : null;
           manager.notifyError(chatId, error);
           // Stored progress is dropped once the attempt ends, so getUploadResult returns null
           // afterwards.
           manager.uploadResults.remove(messageId);
           deleteTempFile();
        } finally {

            // resultCode stays FAILED if uploadMedia throws, so only a finished success schedules
            // removal of the task entry.
            if (resultCode == UploadResultCode.SUCCESS) {
                manager.scheduleRemoval(messageId);
            }
        }
    }

    protected final void cancel()
    {
        // Called outside the lock, so it does not wait for run's locked block.
        uploader.cancel();
        synchronized(this) {
           if (!completed) {
            ObsUploadManager.chatBo.updateMessageStatus(messageId, mid,
                                       MessageStatus.UPLOAD_ERROR,
                                       ChatBo.FAILED_DATE, true);            
        }}
        deleteTempFile();
    }

    private void deleteTempFile() {
        // Only files marked deleteOnFinish are removed, such as a cached video copy; the boolean
        // from delete is ignored.
        if (deleteOnFinish && tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }
}
