/*
 * Renders a file message showing its name, expiry date and a human-readable size, and stores a
 * FileInfo snapshot on the view for FileClickListener to share. A long-press resolves the file's
 * cache path and reports it for reply. Sent items switch off the message-id check, so they are
 * rebound on every bind pass.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryManager;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.util.DateFormatter;

public final class FileMessageItem extends ChatMessageItem
{
    private View fileView;
    private TextView fileNameText;
    private TextView dateText;
    private TextView sizeText;

    private final View.OnClickListener clickListener = new FileClickListener(this);

    public FileMessageItem(FrameLayout frameLayout, MessageDirection messageDirection, ChatHistoryRowListener callback)
    {
        super(frameLayout, messageDirection, callback);
        // Must follow super: the base constructor has already finished, so changing the flag
        // earlier is not possible.
        if (isSentMessage())
            this.checkMessageId = false;
    }

    protected final View createView(LayoutInflater layoutInflater)
    {
        if(isSentMessage())
            this.fileView = layoutInflater.inflate(2130903208, null);
        else
            this.fileView = layoutInflater.inflate(2130903194, null);
        this.fileNameText = ((TextView)this.fileView.findViewById(2131624672));
        this.dateText = ((TextView)this.fileView.findViewById(2131624673));
        this.sizeText = ((TextView)this.fileView.findViewById(2131624674));
        ThemeManager.applyViewType(this.fileView, isSentMessage() ? ThemeKey.CHATHISTORY_FILE_SEND_MSG : ThemeKey.CHATHISTORY_FILE_RECV_MSG);
        return this.fileView;
    }

    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor cursorAccessor, MessageDirection messageDirection)
    {
        super.bind(chatInfo, cursor, cursorAccessor, messageDirection);
        ChatHistoryParameters parameters = cursorAccessor.getContent(cursor);
        Context context = ApplicationHolder.getApplication();
        String text = cursorAccessor.getText(cursor);
        String fileName = parameters.getFileName();
        long fileExpireTime = parameters.getFileExpireTimestamp();
        long fileSize = parameters.getFileSize();
        String obsPop = parameters.getObsPop();
        this.fileNameText.setText(fileName);
        // The expiry timestamp is formatted into a string resource with one placeholder.
        this.dateText.setText(context.getString(2131165629, new Object[] { DateFormatter.format(fileExpireTime, "") }));
        StringBuilder fileSizeStr = new StringBuilder();
        // Binary units with integer division, so values truncate: 1536 gives 1KB, 1048575 gives
        // 1023KB, 1073741824 gives 1GB.
        if (fileSize < 1024L)
            fileSizeStr.append(fileSize).append("Bytes");
        else if (fileSize < 1048576L)
            fileSizeStr.append(fileSize / 1024L).append("KB");
        else if (fileSize < 1073741824L)
            fileSizeStr.append(fileSize / 1048576L).append("MB");
        else
            fileSizeStr.append(fileSize / 1073741824L).append("GB");
        this.sizeText.setText(context.getString(2131165633, new Object[] { fileSizeStr.toString() }));
        // Uses the field messageId, not the cursor's id, so setMessageId must already have been
        // called for this row or the tag carries -1 or a stale id.
        this.fileView.setTag(new FileInfo(this.messageId, text, fileName, fileSize, obsPop));
        this.fileView.setOnClickListener(this.clickListener);
    }

    public final void handleEvent(int eventType, Object data)
    {
        super.handleEvent(eventType, data);
    }

    /**
     * The file name is taken from the displayed text; if building the cache path throws, the reply
     * is sent with a null path.
     */
    protected final void notifyItemSelected(View view)
    {
        String fileFullPath = null;
        String fileName = this.fileNameText.getText().toString();
        try
        {
            File file = FileCache.getMessageFile(ChatHistoryManager.getChatId(), this.messageId, fileName);
            fileFullPath = file.getAbsolutePath();
        }
        catch (Exception localMovieException)
        {
        }
        this.callback.onReplyMessage(this.messageId, false, MessageType.FILE, null, fileFullPath, fileName, -1L);
    }
}
