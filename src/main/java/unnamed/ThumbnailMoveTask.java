package unnamed;

import java.io.File;

import jp.quatenex.line.android.MediaFileType;
import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * After-transaction task. RoomUpdateTask passes the chat id as s and the message key as s1, the file
 * name.
 */
final class ThumbnailMoveTask implements AfterTask {

    private final String chatId;
    private final long messageId;
    private final String fileName;

    ThumbnailMoveTask(String s, long l, String s1)
    {
        chatId = s;
        messageId = l;
        fileName = s1;
    }

    // Moves a thumbnail stored under its file name to the message-id path, unless one is already there.
    @Override
    public final void run()
    {
        try {
            ApplicationHolder.getApplication();
            String c = chatId;
            Long l = messageId;
            File file = ImageFileManager.getNamedImageFile(c, fileName, MediaFileType.THUMBNAIL);
            File file1 = ImageFileManager.getMessageImageFile(c, l, MediaFileType.THUMBNAIL);
            // An existing non-empty target is never replaced, and the source must be a non-empty
            // file. On failure, renameTo leaves the source in place.
            if(file1 != null && (!file1.exists() || !file1.isFile() || file1.length() <= 0L) && file != null && file.exists() && file.isFile() && file.length() > 0L)
                file.renameTo(file1);
        } catch (MovieException e) {}
    }
}
