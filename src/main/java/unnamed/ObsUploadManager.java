/*
 * Process-wide coordinator for media uploads of chat messages. startUpload builds a
 * MessageMediaUploadTask for the content type, registers it in uploadTasks under the message id
 * and runs it on a single-thread executor; the task stores progress in uploadResults and reports
 * through notifyProgress and notifyError to every listener. A successful task asks for its entry
 * to be dropped five seconds later, and cancelUpload reaches the registered task by id. The maps
 * are concurrent because tasks and callers touch them from different threads.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.MediaFileType;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.model.UploadProgress;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class ObsUploadManager 
{
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile ObsUploadManager instance;

    private ExecutorService executor = ExecutorFactory.createSingleThreadExecutor();
    
    /**
     * Message id to its MessageMediaUploadTask; an entry is what isUploading reports.
     */
    final Map uploadTasks = new ConcurrentHashMap();
    
    /**
     * Message id to the latest UploadProgress, replaced on each progress report and removed when
     * the attempt ends.
     */
    Map uploadResults = new ConcurrentHashMap();
    /**
     * Every listener is stored under one fixed key, so each one receives events for all chats.
     */
    private final ListValueMap listeners = new ListValueMap(false);

    static ChatBo chatBo = new ChatBo();

    private ObsUploadManager()
    {
        ObsUploadManager.class.getSimpleName();
    }

    public static ObsUploadManager getInstance()
    {
        if (instance == null)
        {
            synchronized (ObsUploadManager.class)
            {
                if (instance == null)
                {
                    instance = new ObsUploadManager();
                }
            }
        }
        return instance;
    }

    public final void startUpload(Context context, String chatId, Long messageId, String messageMid, ContentType mediaType,
            OBSCopyInfo obsCopyInfo, boolean useCompletedDate)
    {
        startUploadWithDelay(context, chatId, messageId, messageMid, mediaType, obsCopyInfo, useCompletedDate, 0L);
    }
    
    public final void startUploadWithDelay(Context context, String chatId, Long messageId, String messageMid, ContentType mediaType,
            OBSCopyInfo obsCopyInfo, boolean useCompletedDate, long delay)
    {
        // Without a chat or message id nothing is uploaded and no listener is told.
        if ((chatId == null) || (messageId == null)) {
            return;
        }
        MessageMediaUploadTask upload = null;
        File file;
        try
        {
            if (mediaType == ContentType.IMAGE) 
            {
                // Images are always uploaded from the full-size file of the message.
                file = ImageFileManager.getMessageImageFile(chatId, messageId, MediaFileType.FULL);
                
                upload = new MessageMediaUploadTask(this, context, chatId, messageId, messageMid, new UploadRequest((int) file.length(), obsCopyInfo), file, useCompletedDate);
             }
             else if (mediaType == ContentType.VIDEO) 
             {
                ChatMessage msg = ChatBo.getMessageById(messageId);
 
                // A missing message makes this throw, which the catch below turns into a FAILED
                // status.
                if (StringUtils.isNotEmpty(msg.getDownloadToken())) {
                    final Uri uri = Uri.parse(msg.getDownloadToken());
                    String path = MediaUtils.getFilePath(context, uri);
                    
                    boolean needDelete = false;
                    if ((path == null) 
                        || (path.startsWith("http://") == true) || (path.startsWith("https://") == true)) 
                    {
                        // not a local path: upload the cached copy and delete it afterwards
                        path = ImageFileManager.getImageFilePath(uri);
                        needDelete = true;
                    }
                    file = new File(path);
                    int mediaQuality = AppContext.getAppSettings().getInt(AppSettingKey.RESIZE_IMAGE_OPTION, 0);
    
                    long duration = MediaUtils.getDuration(MediaUtils.queryMediaInfo(context, uri));
                    boolean enableTranscode = false;
    
                    // Transcoding needs a clip under 30.5 seconds and a quality setting below 3: a
                    // 20000 ms clip at setting 1 is transcoded, a 31000 ms clip or setting 3 is
                    // not.
                    if (duration < 30500L && mediaQuality < 3) {
                        enableTranscode = true;
                    }
                    upload = new MessageMediaUploadTask(this, context, chatId, messageId, messageMid, new UploadRequest((int) file.length(), obsCopyInfo), file, mediaType,
                           needDelete/*deleteOnFinish*/, useCompletedDate, enableTranscode);
                    
                } else {
                    // Without a download token, a video is sent only with VIDEO copy info, with no
                    // file and a declared size of 0.
                    if (obsCopyInfo != null && obsCopyInfo.contentType == OBSMediaType.VIDEO)
                    {
                        upload = new MessageMediaUploadTask(this, context, chatId, messageId, messageMid, new UploadRequest(0, obsCopyInfo), null/*file*/, mediaType, 
                                                false/*deleteOnFinish*/, useCompletedDate, false/*enableTranscode*/);  
                     }
                }

            } else if (mediaType == ContentType.AUDIO) {
                final String tempVoicefilePath = VoiceFileManager.getVoicePath(chatId, messageId);
                file = new File(tempVoicefilePath);

                // Audio is the only branch that passes the caller's delay on to the task; every
                // other branch uses 0.
                upload = new MessageMediaUploadTask(this, context, chatId, messageId, messageMid, new UploadRequest((int) file.length(), obsCopyInfo), file, mediaType, 
                                        false/*deleteOnFinish*/, useCompletedDate, delay, false/*enableTranscode*/);
             }
             else if (mediaType == ContentType.FILE)
             {
                if (obsCopyInfo != null) {
                    // A cached file that does not exist is passed to the task as null.
                    file = FileCache.getFile(chatId, messageId, obsCopyInfo.fileName);
                    
                    upload = new MessageMediaUploadTask(this, context, chatId, messageId, messageMid, new UploadRequest(0, obsCopyInfo), file.exists() ? file : null, useCompletedDate);
                    // The image constructor is reused, so mediaType is set afterwards. Progress
                    // still goes through ProgressStoringUploader.
                    upload.mediaType = mediaType;
                }
             }
        }
        catch (Exception e)
        {
            // Any exception while preparing marks the message FAILED and reports the error to
            // listeners; nothing is scheduled.
            ChatBo.updateMessageStatus(messageId, messageMid, MessageStatus.FAILED, ChatBo.FAILED_DATE, true);
 
            System.currentTimeMillis();
            notifyError(chatId, e);
            upload = null;
        }
        // upload stays null for VIDEO with no download token and no VIDEO copy info, for FILE with
        // no copy info, and for any other type; then nothing is scheduled.
        if (upload != null)
        {
            MessageMediaUploadTask prevTask = (MessageMediaUploadTask)uploadTasks.get(messageId);
            // A previous task for the same id is only unregistered, not cancelled; once it is no
            // longer the registered task, its later failure writes no error status.
            if (prevTask != null)
            {
                uploadTasks.remove(messageId);
                uploadResults.remove(messageId);
            }
 
            // shutdownNow interrupts whatever the old executor is running and drops its queue; the
            // new task then runs on a fresh single-thread executor.
            executor.shutdownNow();
            ObsUploadManager.class.getSimpleName();
            executor = ExecutorFactory.createSingleThreadExecutor();
            // Registered before execute so the task's own checks against uploadTasks find it.
            uploadTasks.put(messageId, upload);
            executor.execute(upload);
        }
    }

    public final void cancelUpload(Long id)
    {
        final MessageMediaUploadTask task = (MessageMediaUploadTask)uploadTasks.get(id);
        // Unknown ids are ignored.
        if (task != null) {
            task.cancel();
        }
    }

    public final boolean isUploading(Long id) 
    {
        // True while a task entry is registered for the id, including the five seconds after a
        // success.
        return (MessageMediaUploadTask)uploadTasks.get(id) != null;
    }

    /**
     * MessageMediaUploadTask passes the message id here. The entry stays for five seconds, so isUploading
     * still reports true right after success.
     */
    public final void scheduleRemoval(final Long chatId) {
        ExecutorFactory.getScheduledExecutor(ExecutorType.BASEACTIVITY)
                .schedule(new RemoveUploadTask(this, chatId), 5L, TimeUnit.SECONDS);
    }
    
    public final UploadProgress getUploadResult(Long id)
    {
        // Null when no progress is stored for the id, including after the attempt has ended.
        return (UploadProgress)uploadResults.get(id);
    }

    public final void addListener(UploadListener listener)
    {
        listeners.putValue("dummyChatId", listener);
    }

    public final void removeListener(UploadListener listener) {
        listeners.removeValue(listener);
    }
    
    final void notifyProgress(String chatId, Long messageId, long completed, long total) {
        // A listener that throws is skipped so the rest still get the event.
        List<UploadListener> listeners = (List<UploadListener>)this.listeners.getValues("dummyChatId");
        if (listeners != null) {
            for (UploadListener listener : listeners)
                try {
                    listener.onProgress(chatId, messageId, completed, total);
                } catch (Exception e) {
                }
        }
    }
    
    final void notifyError(String chatId, Throwable error)
    {
        // Listener exceptions are swallowed here as well.
        List<UploadListener> listeners = (List<UploadListener>)this.listeners.getValues("dummyChatId");
        if (listeners != null) {
            for (UploadListener listener : listeners)
                try {
                    listener.onError(chatId, error);
                }
                catch (Exception e) {
                }
        }
    }
}
