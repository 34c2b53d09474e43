/*
 * Renders a gift message: the gift picture is chosen by the message template number, and received
 * gifts get a ContentInfo tag and click handling on both the image and the message text. The sent
 * layout binds only the image and sender text, so messageText exists for received items only.
 * Event 1 sets the text size of both text views after the base class has handled the event.
 */
package unnamed;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.activity.chathistory.list.ChatEventTextHelper;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public final class GiftMessageItem extends ChatMessageItem
{
    private ImageView giftImage;
    private TextView senderText;
    private TextView messageText;

    /**
     * Initialized after the superclass constructor, so only bind may attach it.
     */
    private final View.OnClickListener clickListener = new GiftClickListener(this);

    public GiftMessageItem(FrameLayout frameLayout, MessageDirection messageDirection, ChatHistoryRowListener callback)
    {
        super(frameLayout, messageDirection, callback);
    }

    /**
     * The gift image gets its own long-press listener in addition to the item-level one set by the
     * base class.
     */
    protected final View createView(LayoutInflater layoutInflater)
    {
        View layout;
        if(isSentMessage())
        {
            layout = layoutInflater.inflate(2130903209, null);
            this.giftImage = ((ImageView)layout.findViewById(2131624726));
            this.senderText = ((TextView)layout.findViewById(2131624727));
            ThemeManager.applyViewType(layout, ThemeKey.CHATHISTORY_GIFT_SEND_MSG);
        }
        else
        {
            layout = layoutInflater.inflate(2130903195, null);
            this.giftImage = ((ImageView)layout.findViewById(2131624676));
            this.senderText = ((TextView)layout.findViewById(2131624678));
            this.messageText = ((TextView)layout.findViewById(2131624679));
            ThemeManager.applyViewType(layout, ThemeKey.CHATHISTORY_GIFT_RECV_MSG);
        }
        this.giftImage.setOnLongClickListener(new GiftLongClickListener(this));
        return layout;
    }

    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor cursorAccessor, MessageDirection messageDirection)
    {
        super.bind(chatInfo, cursor, cursorAccessor, messageDirection);
        ChatHistoryParameters parameters = cursorAccessor.getContent(cursor);
        ImageView gift = this.giftImage;

        // Templates 2 to 8 pick their own drawable; any other value, including 1 and 0, keeps the
        // default.
        int giftTemplate = parameters.getMsgTemplate();
        int resourceId = 2130839298;
        switch(giftTemplate)
        {
            case 2:
            {
                resourceId = 2130839299;
                break;
            }
            case 3:
            {
                resourceId = 2130839300;
                break;
            }
            case 4:
            {
                resourceId = 2130839301;
                break;
            }
            case 5:
            {
                resourceId = 2130839712;
                break;
            }
            case 6:
            {
                resourceId = 2130839713;
                break;
            }
            case 7:
            {
                resourceId = 2130839714;
                break;
            }
            case 8:
            {
                resourceId = 2130839715;
                break;
            }
            default:
            {
                break;
            }
        }

        gift.setImageResource(resourceId);
        // Sent gifts are not clickable; the listener is cleared because a reused item may have
        // been bound differently before.
        if(isSentMessage())
        {
            this.giftImage.setOnClickListener(null);
        }
        else
        {
            // The server id is stored in the text slot of ContentInfo; the same instance tags both
            // views.
            ContentInfo contentInfo = new ContentInfo(parameters, cursorAccessor.getServerId(cursor));
            this.giftImage.setTag(contentInfo);
            this.giftImage.setOnClickListener(this.clickListener);
            this.messageText.setTag(contentInfo);
            this.messageText.setOnClickListener(this.clickListener);
        }

    }

    public final void handleEvent(int eventType, Object data)
    {
        super.handleEvent(eventType, data);
        switch(eventType)
        {
            default:
            {
                return;
            }
            case 1:
            {
                // data must be an Integer text-size resource; the base call above ignores event 1.
                int textSize = (Integer)data;
                ChatEventTextHelper.setTextSizeRes(this.senderText, textSize);
                ChatEventTextHelper.setTextSizeRes(this.messageText, textSize);
                return;
            }
        }
    }
}
