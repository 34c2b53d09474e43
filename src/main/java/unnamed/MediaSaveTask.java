/*
 * Reads the selected stored messages with one cursor query, decides each row's kind, and hands a
 * matching send request for the target chat to the message sender, passing the same result
 * listener each time. Media kinds look up their cached local copies first, and a missing or
 * unreadable copy becomes a null path or URI rather than stopping the loop. Contact rows are
 * resolved against the own profile and the contact table, and are dropped when no id and name
 * remain. The cursor is closed in a finally block, so it is released even when a send call throws.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import jp.quatenex.line.android.MediaFileType;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatItemTypeResolver;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.common.ApplicationContextHolder;
import jp.quatenex.line.android.common.access.OBSMediaType;
import jp.quatenex.line.android.common.access.OBSServiceType;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.obs.FileCache;

/**
 * Sends the given stored messages to a chat again, attaching the locally stored
 * media files where they are still present.
 */
final class MediaSaveTask implements Runnable {
    /**
     * Performs each outgoing send, with one call per qualifying row.
     */
    final MessageSender saver;
    /**
     * Local row ids of the messages to resend; they are boxed into a Long array before the query,
     * and an empty array still reaches the query.
     */
    final long[] attachmentIds;
    /**
     * Column reader used for every field read from the cursor except the source chat id, which
     * comes from ObsMessageTable.CHAT_ID.
     */
    final ChatHistoryCursorAccessor cursorReader;
    /**
     * Destination chat id passed to every send call; the source chat of each message is read from
     * its own row instead.
     */
    final String chatId;
    /**
     * Listener forwarded unchanged to every send call.
     */
    final MediaSaveCallback resultListener;
    final Context context;

    /**
     * Stores the references as given without copying the id array, so changing that array before
     * run changes which messages are sent.
     */
    MediaSaveTask(MessageSender messageSender, long[] ids, ChatHistoryCursorAccessor reader, String chat, MediaSaveCallback listener, Context ctx) {
        this.saver = messageSender;
        this.attachmentIds = ids;
        this.cursorReader = reader;
        this.chatId = chat;
        this.resultListener = listener;
        this.context = ctx;
    }

    /**
     * Runs on the calling thread and handles rows one at a time in the order the cursor returns
     * them; each send call returns before the next row is read.
     */
    @Override
    public final void run() {
        ChatBo chatBo = ChatHistoryActivity.chatBo;
        Cursor cursor = null;
        try {
            // Boxing loop: for ids {5, 9} the query receives Long[]{5L, 9L}, with the same length
            // and order.
            Long[] longArray = new Long[attachmentIds.length];
            for (int i = 0; i < attachmentIds.length; i++) {
                longArray[i] = Long.valueOf(attachmentIds[i]);
            }
            // When the query returns zero rows, moveToFirst is false and the loop is skipped, and
            // the finally block still closes the cursor.
            cursor = MessageQueries.queryMessagesByIds(longArray);
            if (cursor.moveToFirst()) {
                do {
                    // The resolved kind selects which send call is made; any kind not listed falls
                    // through to default and is skipped.
                    MessageType type = ChatItemTypeResolver.resolveItemType(cursor, cursorReader);
                    switch (type) {
                        case TEXT:
                            saver.sendText(cursorReader.getText(cursor), chatId, resultListener);
                            break;
                        case IMAGE: {
                            // The source chat id and local message id together locate the cached
                            // image files, while the server id identifies the original media in
                            // the copy request.
                            String sourceChatId = ObsMessageTable.CHAT_ID.getString(cursor);
                            long messageId = cursorReader.getMessageId(cursor);
                            String serverMessageId = cursorReader.getServerId(cursor);
                            Uri uri = null;
                            String imagePath = null;
                            String thumbnailPath = null;
                            try {
                                // Full image first: the URI and the absolute path are set only
                                // when the file exists, so they are either both null or both set.
                                File file = ImageFileManager.getMessageImageFile(sourceChatId, Long.valueOf(messageId), MediaFileType.FULL);
                                if (file.exists()) {
                                    uri = Uri.fromFile(file);
                                    imagePath = file.getAbsolutePath();
                                }
                                // The thumbnail is checked on its own, so a message can be sent
                                // with a thumbnail but no full image, or the reverse.
                                file = ImageFileManager.getMessageImageFile(sourceChatId, Long.valueOf(messageId), MediaFileType.THUMBNAIL);
                                thumbnailPath = file.exists() ? file.getAbsolutePath() : null;
                            } catch (MovieException e) {
                                // Storage not accessible: send whatever was found so far
                            }
                            // Sent even when no local file was found; then uri, imagePath and
                            // thumbnailPath are null and only the server id describes the media.
                            saver.sendObsCopy(uri, new OBSCopyInfo(serverMessageId, OBSServiceType.LINE, OBSMediaType.IMAGE, imagePath, thumbnailPath), chatId, resultListener);
                            break;
                        }
                        case VIDEO: {
                            String sourceChatId = ObsMessageTable.CHAT_ID.getString(cursor);
                            long messageId = cursorReader.getMessageId(cursor);
                            String serverMessageId = cursorReader.getServerId(cursor);
                            // For videos the text column holds a content URI string, which is
                            // resolved to a file path when present.
                            String contentUri = cursorReader.getText(cursor);
                            String videoPath = null;
                            String thumbnailPath = null;
                            try {
                                if (contentUri != null) {
                                    videoPath = MediaUtils.getFilePath(ApplicationContextHolder.getContext(), Uri.parse(contentUri));
                                    // A path that cannot be resolved or points to a missing file
                                    // is cleared, so only a path that existed at check time is
                                    // passed on.
                                    if (videoPath == null || !new File(videoPath).exists()) {
                                        videoPath = null;
                                    }
                                }
                                File thumbnail = ImageFileManager.getMessageImageFile(sourceChatId, Long.valueOf(messageId), MediaFileType.THUMBNAIL);
                                thumbnailPath = thumbnail.exists() ? thumbnail.getAbsolutePath() : null;
                            } catch (MovieException e) {
                                // Storage not accessible: send whatever was found so far
                            }
                            // Unlike images, no URI is passed for videos; the located path, if
                            // any, travels only inside the copy info.
                            saver.sendObsCopy(null, new OBSCopyInfo(serverMessageId, OBSServiceType.LINE, OBSMediaType.VIDEO, videoPath, thumbnailPath), chatId, resultListener);
                            break;
                        }
                        case AUDIO: {
                            String sourceChatId = ObsMessageTable.CHAT_ID.getString(cursor);
                            long messageId = cursorReader.getMessageId(cursor);
                            String serverMessageId = cursorReader.getServerId(cursor);
                            // Audio length comes from the parsed content parameters and is passed
                            // separately from the copy info.
                            long duration = cursorReader.getContent(cursor).getAudioLength();
                            String voicePath;
                            try {
                                ApplicationContextHolder.getContext();
                                voicePath = VoiceFileManager.getVoicePath(sourceChatId, messageId);
                                if (voicePath == null || !new File(voicePath).exists()) {
                                    voicePath = null;
                                }
                            } catch (RuntimeException e) {
                                voicePath = null;
                            }
                            // Audio uses the voice-specific send call and carries no thumbnail
                            // path.
                            saver.sendVoiceObsCopy(new OBSCopyInfo(serverMessageId, OBSServiceType.LINE, OBSMediaType.AUDIO, voicePath, null), duration, chatId, resultListener);
                            break;
                        }
                        case FILE: {
                            String sourceChatId = ObsMessageTable.CHAT_ID.getString(cursor);
                            long messageId = cursorReader.getMessageId(cursor);
                            String serverMessageId = cursorReader.getServerId(cursor);
                            // File messages carry their name and size in the content parameters;
                            // the name is also the key into FileCache.
                            ChatHistoryParameters parameters = cursorReader.getContent(cursor);
                            String fileName = parameters.getFileName();
                            long fileSize = parameters.getFileSize();
                            Uri fileUri = null;
                            String filePath = null;
                            try {
                                File file = FileCache.getFile(sourceChatId, messageId, fileName);
                                if (file.exists()) {
                                    fileUri = Uri.fromFile(file);
                                    filePath = file.getAbsolutePath();
                                }
                            } catch (MovieException e) {
                                // Storage not accessible: send without a local file
                            }
                            // This copy info form adds the file name and size, so both are sent
                            // even when filePath and fileUri are null.
                            saver.sendObsCopy(fileUri, new OBSCopyInfo(serverMessageId, OBSServiceType.LINE, OBSMediaType.FILE, filePath, null, fileName, fileSize), chatId, resultListener);
                            break;
                        }
                        case CONTACT: {
                            ChatHistoryParameters parameters = cursorReader.getContent(cursor);
                            String contactMid = parameters.getMid();
                            // The contact is looked up in the main database by mid; null means no
                            // local record was found.
                            ContactRecord contact = ChatNotifier.findContact(DatabaseManager.getDatabase(DbType.MAIN), contactMid);
                            MyProfile myProfile = AppContext.getInstance().getMyProfile();
                            String contactName;
                            // Name sources in priority order: the own profile when the mid is the
                            // user's own, then the stored contact, then the display name saved in
                            // the message; an unregistered stored contact clears both mid and
                            // name.
                            if (myProfile.getMid().equals(contactMid)) {
                                contactMid = myProfile.getMid();
                                contactName = myProfile.getDisplayName();
                            } else if (contact != null) {
                                if (contact.getContactStatus() == ContactStatus.UNREGISTERED) {
                                    contactMid = null;
                                    contactName = null;
                                } else {
                                    contactName = contact.getDisplayName();
                                }
                            } else {
                                contactName = parameters.getDisplayName();
                            }
                            // Sent only when both mid and name are known, so an unregistered
                            // contact or a missing saved name sends nothing for this row.
                            if (contactMid != null && contactName != null) {
                                saver.sendContact(contactName, contactMid, chatId, resultListener);
                            }
                            break;
                        }
                        case LOCATION:
                            // Location rows pass the location read from the cursor straight to the
                            // sender.
                            saver.sendLocation(cursorReader.getLocation(cursor), chatId, resultListener);
                            break;
                        default:
                            break;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // The null check covers the case where the query itself throws before a cursor exists.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
