/*
 * Builds outgoing message tasks for each kind of content and submits them to the executor from
 * createSingleThreadExecutor, one after another in call order. Each send method creates an
 * OutgoingMessageTask with a SendType, the chat id and the result listener, fills only the fields
 * that type uses, and then submits it. The static create methods build the same tasks without
 * submitting them, so they can be passed to enqueue later. Gallery movies take an extra hop
 * through MovieGallerySendTask, and sendToChats runs on a separate shared pool.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public class MessageSender {
    private static MessageSender instance = null;
    /**
     * Shared with MovieGallerySendTask, which submits its real task to this same executor.
     */
    Executor executor;

    private MessageSender() {
        this.executor = ExecutorFactory.createSingleThreadExecutor();
    }

    public static final MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    /**
     * Returns a text task that has not been submitted; pass it to enqueue to send it.
     */
    public static OutgoingMessageTask createTextMessage(String text, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.TEXT, chatId, resultListener);
        task.text = text;
        return task;
    }

    /**
     * Submits a prebuilt task to the same executor the send methods use, so it is queued behind
     * earlier sends.
     */
    public final void enqueue(OutgoingMessageTask task) {
        this.executor.execute(task);
    }

    public final void sendText(String text, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.TEXT, chatId, resultListener);
        task.text = text;
        this.executor.execute(task);
    }

    public static OutgoingMessageTask createStickerMessage(StickerInfo sticker, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.STICKER, chatId, resultListener);
        task.sticker = sticker;
        return task;
    }

    public final void sendSticker(StickerInfo sticker, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.STICKER, chatId, resultListener);
        task.sticker = sticker;
        this.executor.execute(task);
    }

    public final void sendLocation(Location location, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.LOCATION, chatId, resultListener);
        task.location = location;
        this.executor.execute(task);
    }

    public final void sendMovieByCamera(Uri imageUri, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.MOVIE_BY_CAMERA, chatId, resultListener);
        task.imageUri = imageUri;
        this.executor.execute(task);
    }

    public final void sendMovieFromGallery(Uri imageUri, String chatId, MediaSaveCallback resultListener) {
        // The movie task joins the queue only when this wrapper runs, so sends submitted in
        // between are queued ahead of it.
        this.executor.execute(new MovieGallerySendTask(this, chatId, resultListener, imageUri));
    }

    public final void sendVoice(long duration, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.VOICE, chatId, resultListener);
        // A voice message carries no uri, only its duration.
        task.imageUri = null;
        task.duration = duration;
        this.executor.execute(task);
    }

    public final void sendContact(String name, String mid, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.CONTACT, chatId, resultListener);
        task.contactName = name;
        task.contactMid = mid;
        this.executor.execute(task);
    }

    @Deprecated
    public final void sendImageByCamera(Uri imageUri, long chatType, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.IMAGE_BY_CAMERA, chatId, resultListener);
        task.imageUri = imageUri;
        // The chatType argument is stored in sourceId.
        task.sourceId = chatType;
        this.executor.execute(task);
    }

    public final void sendImageFromGallery(Uri imageUri, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.IMAGE_BY_GALLERY, chatId, resultListener);
        task.imageUri = imageUri;
        this.executor.execute(task);
    }

    public final void sendBitmap(Bitmap bitmap, String chatId, MediaSaveCallback resultListener) {
        // Uses the gallery image type, but carries the bitmap instead of a uri.
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.IMAGE_BY_GALLERY, chatId, resultListener);
        task.bitmap = bitmap;
        this.executor.execute(task);
    }

    public final void resend(Long messageId, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.RESEND, chatId, resultListener);
        // A resend identifies the message only by its id.
        task.messageId = messageId;
        this.executor.execute(task);
    }

    public final void sendObsCopy(Uri imageUri, OBSCopyInfo info, String chatId, MediaSaveCallback resultListener) {
        SendType sendType = null;
        // Maps the copied content's type to a send type. Any type not matched here leaves sendType
        // null, in which case nothing is queued and the listener is never called.
        switch (info.contentType) {
            case IMAGE:
                sendType = SendType.IMAGE_BY_OBSCOPY;
                break;
            case VIDEO:
                sendType = SendType.MOVIE_BY_OBSCOPY;
                break;
            case AUDIO:
                sendType = SendType.VOICE_BY_OBSCOPY;
                break;
            case FILE:
                sendType = SendType.FILE_BY_OBSCOPY;
                break;
        }
        if (sendType != null) {
            OutgoingMessageTask task = new OutgoingMessageTask(sendType, chatId, resultListener);
            task.imageUri = imageUri;
            task.obsCopyInfo = info;
            // When no uri was given, a local file path in the copy info supplies one.
            if (task.imageUri == null && StringUtils.isNotEmpty(info.filePath)) {
                task.imageUri = Uri.fromFile(new File(info.filePath));
            }
            this.executor.execute(task);
        }
    }

    public final void sendVoiceObsCopy(OBSCopyInfo info, long duration, String chatId, MediaSaveCallback resultListener) {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.VOICE_BY_OBSCOPY, chatId, resultListener);
        task.imageUri = null;
        // imageUri was just set to null, so the uri comes only from info.filePath.
        if (task.imageUri == null && StringUtils.isNotEmpty(info.filePath)) {
            task.imageUri = Uri.fromFile(new File(info.filePath));
        }
        task.duration = duration;
        task.obsCopyInfo = info;
        this.executor.execute(task);
    }

    public final void sendToChats(Context context, long[] attachIds, String chatId, ChatHistoryCursorAccessor cursorReader, MediaSaveCallback resultListener) {
        // Runs MediaSaveTask on a shared cached pool rather than this sender's executor, so it is
        // not ordered with other sends.
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new MediaSaveTask(this, attachIds, cursorReader, chatId, resultListener, context));
    }
}
