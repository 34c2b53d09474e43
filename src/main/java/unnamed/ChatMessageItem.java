/*
 * Base class for one chat-history row item: it inflates a subclass-built view, adds it to the
 * given FrameLayout, themes its bubble padding by message direction, and wires a long-press that
 * reports the message for reply. A subclass supplies the view through createView, which runs
 * inside this constructor before the subclass's own field initializers. bind is called per cursor
 * row and redoes padding only when the direction changes. The messageId field is set separately
 * through setMessageId, and isDifferentMessage compares against it so callers can skip rebinding
 * the same message.
 */
package unnamed;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.ItemEventHandler;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.obs.FileCache;

/**
 * Rows call back into the list through callback; messageId stays -1 until setMessageId is called.
 */
public abstract class ChatMessageItem implements ItemEventHandler
{
    protected final ChatHistoryRowListener callback;
    /**
     * -1 means no message has been assigned yet; isDifferentMessage treats it as always different.
     */
    protected long messageId = -1L;
    /**
     * When false, isDifferentMessage always returns true, forcing a rebind every time.
     */
    boolean checkMessageId = true;

    public MessageType itemType;
    protected MessageDirection messageDirection;
    final View itemView;

    /**
     * Order matters: messageDirection is set first because subclass createView calls
     * isSentMessage, and applyBubblePadding must follow createView because it pads itemView.
     * callback is still null while createView runs.
     */
    public ChatMessageItem(FrameLayout frameLayout, MessageDirection messageDirection, ChatHistoryRowListener callback)
    {
        super();

        this.messageDirection = messageDirection;
        this.itemView = createView((LayoutInflater)frameLayout.getContext().getSystemService("layout_inflater"));
        this.itemView.setClickable(true);
        applyBubblePadding();
        // -2 is FrameLayout.LayoutParams.WRAP_CONTENT for height; width comes from getLayoutWidth,
        // which subclasses may override.
        frameLayout.addView(this.itemView, new FrameLayout.LayoutParams(getLayoutWidth(), -2));
        this.callback = callback;
        initLongClick();
    }

    /**
     * The layout picked in createView is not re-inflated here; a direction change only reapplies
     * bubble padding. Every bind also forces the view visible through event 0.
     */
    public void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor cursorAccessor, MessageDirection messageDirection)
    {
        if(this.messageDirection != messageDirection)
        {
            this.messageDirection = messageDirection;
            applyBubblePadding();
        }

        handleEvent(0, Integer.valueOf(View.VISIBLE));
    }

    /**
     * Event 0 carries an Integer visibility value and any other data type there throws
     * ClassCastException; all other event types are ignored at this level.
     */
    public void handleEvent(int eventType, Object data)
    {
        switch(eventType)
        {
            default:
            {
                return;
            }
            case 0:
            {
                int visibility = (Integer)data;
                this.itemView.setVisibility(visibility);
                return;
            }
        }
    }

    /**
     * Returns true unless checking is on, an id is set, and it matches. Example: stored id 5,
     * checking on, argument 5 gives false; argument 6 gives true; stored -1 always gives true.
     */
    public final boolean isDifferentMessage(long messageId)
    {
        return !this.checkMessageId || this.messageId == -1L || this.messageId != messageId;
    }

    public final void setMessageId(long messageId)
    {
        this.messageId = messageId;
    }

    protected abstract View createView(LayoutInflater layoutInflater);

    /**
     * Default -2 is WRAP_CONTENT.
     */
    protected int getLayoutWidth()
    {
        return -2;
    }

    /**
     * A null direction counts as received.
     */
    protected final boolean isSentMessage()
    {
        return (this.messageDirection != null) && ((this.messageDirection == MessageDirection.SEND_MY_MESSAGE) || (this.messageDirection == MessageDirection.SEND_OTHER_MESSAGE));
    }

    protected void initLongClick()
    {
        this.itemView.setOnLongClickListener(new ItemLongClickListener(this));
    }

    /**
     * Only sticker items pass a package id, read as endId from the ChatKey tag on their sticker
     * view; every other item, or a sticker without a tag, passes -1.
     */
    protected void notifyItemSelected(View view)
    {
        long stickerPackageId = -1L;
        if(this instanceof StickerChatItem)
        {
            Object tag = ((StickerChatItem)this).stickerView.getTag();
            if(tag != null)
                stickerPackageId = ((ChatKey)tag).endId;
        }

        this.callback.onReplyMessage(this.messageId, false, this.itemType, null, null, null, stickerPackageId);
    }

    /**
     * Looks for a ".thumb" file named after the message id in the chat's cache directory; any
     * exception while building the path reports false.
     */
    protected  static boolean hasThumbnail(String chatId, long messageId)
    {
        boolean exists = false;

        try
        {
            File parentDir = FileCache.getChatDirectory(chatId);
            File file = new File(parentDir, FileCache.buildFileName(String.valueOf(messageId), ".thumb"));
            exists = file.exists();
        }
        catch (Exception localMovieException)
        {
        }
        return exists;
    }

    /**
     * Three item classes use text-balloon theme keys and all others use plain balloon keys, each
     * chosen by direction. Only when the theme is not applied do text balloons fall back to
     * padding from dimension resources; plain balloons then keep whatever padding the view already
     * has.
     */
    private void applyBubblePadding()
    {
        ThemeKey bubbleThemeKey = null;

        if ((this instanceof TextMessageViewHolder) || (this instanceof ContactMessageItem) || (this instanceof LocationMessageViewHolder))
        {
            if (this.messageDirection == MessageDirection.SEND_MY_MESSAGE)
                bubbleThemeKey = ThemeKey.CHATHISTORY_BALLOON_TEXT_SEND;
            else if (this.messageDirection == MessageDirection.SEND_OTHER_MESSAGE)
                bubbleThemeKey = ThemeKey.CHATHISTORY_BALLOON_TEXT_SEND_OTHER;
            else
                bubbleThemeKey = ThemeKey.CHATHISTORY_BALLOON_TEXT_RECV;
        }
        else if (this.messageDirection == MessageDirection.SEND_MY_MESSAGE)
            bubbleThemeKey = ThemeKey.CHATHISTORY_BALLOON_SEND;
        else if (this.messageDirection == MessageDirection.SEND_OTHER_MESSAGE)
            bubbleThemeKey = ThemeKey.CHATHISTORY_BALLOON_SEND_OTHER;
        else
            bubbleThemeKey = ThemeKey.CHATHISTORY_BALLOON_RECV;

        if (!ThemeManager.applyViewType(this.itemView, bubbleThemeKey))
        {
            // Both sent directions share the same fallback padding.
            if ((bubbleThemeKey == ThemeKey.CHATHISTORY_BALLOON_TEXT_SEND) || (bubbleThemeKey == ThemeKey.CHATHISTORY_BALLOON_TEXT_SEND_OTHER))
            {
                int left = this.itemView.getContext().getResources().getDimensionPixelSize(2131296314);
                int top = this.itemView.getContext().getResources().getDimensionPixelSize(2131296316);
                int right = this.itemView.getContext().getResources().getDimensionPixelSize(2131296315);
                int bottom = this.itemView.getContext().getResources().getDimensionPixelSize(2131296313);
                this.itemView.setPadding(left, top, right, bottom);
            }
            else if (bubbleThemeKey == ThemeKey.CHATHISTORY_BALLOON_TEXT_RECV)
            {
                int left = this.itemView.getContext().getResources().getDimensionPixelSize(2131296310);
                int top = this.itemView.getContext().getResources().getDimensionPixelSize(2131296312);
                int right = this.itemView.getContext().getResources().getDimensionPixelSize(2131296311);
                int bottom = this.itemView.getContext().getResources().getDimensionPixelSize(2131296309);
                this.itemView.setPadding(left, top, right, bottom);
            }
        }
    }
}
