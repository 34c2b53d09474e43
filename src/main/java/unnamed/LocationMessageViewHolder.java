/*
 * Renders a location message as a title and an optional address. createView themes it once by
 * direction, and bind fills the text views from the cursor's Location. bind also stores the
 * message id and the Location as a Pair tag for LocationClickListener. handleEvent event 1 changes
 * the text size of both text views together.
 */
package unnamed;

import android.database.Cursor;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.quatenex.line.android.activity.chathistory.list.ChatEventTextHelper;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.model.Location;

public final class LocationMessageViewHolder extends ChatMessageItem
{
    private View rootView;
    private TextView titleView;
    private TextView addressView;
    private final View.OnClickListener clickListener = new LocationClickListener(this);

    public LocationMessageViewHolder(FrameLayout paramFrameLayout, MessageDirection paramMessageDirection, ChatHistoryRowListener paramChatHistoryRowListener)
    {
        super(paramFrameLayout, paramMessageDirection, paramChatHistoryRowListener);
    }

    /**
     * Sent and received layouts use different title ids but the same address id; received rows get
     * two theme keys and sent rows one. The theme is applied only here, so a holder keeps the
     * style of the direction it was created with.
     */
    @Override
    protected final View createView(LayoutInflater paramLayoutInflater)
    {
        if (isSentMessage())
        {
            this.rootView = paramLayoutInflater.inflate(2130903213, null);
            this.titleView = ((TextView)this.rootView.findViewById(2131624728));
            this.addressView = ((TextView)this.rootView.findViewById(2131624690));
            ThemeManager.applyViewType(this.rootView, ThemeKey.CHATHISTORY_GROUPBOARD_SEND_MSG);
        }
        else
        {
            this.rootView = paramLayoutInflater.inflate(2130903199, null);
            this.titleView = ((TextView)this.rootView.findViewById(2131624680));
            this.addressView = ((TextView)this.rootView.findViewById(2131624690));
            ThemeManager.applyViewTypes(this.rootView, new ThemeKey[] { ThemeKey.CHATHISTORY_TEXT_RECV_MSG, ThemeKey.CHATHISTORY_GROUPBOARD_RECV_MSG });
        }
        return this.rootView;
    }

    @Override
    public final void bind(ChatInfo paramChatInfo, Cursor paramCursor, ChatHistoryCursorAccessor paramChatHistoryCursorAccessor, MessageDirection paramMessageDirection)
    {
        super.bind(paramChatInfo, paramCursor, paramChatHistoryCursorAccessor, paramMessageDirection);
        paramChatHistoryCursorAccessor.getPreviewUrl(paramCursor);
        paramChatHistoryCursorAccessor.getContent(paramCursor);
        // The Location is dereferenced directly, so the accessor is expected to return one for
        // every location row.
        Location localLocation = paramChatHistoryCursorAccessor.getLocation(paramCursor);
        long l = paramChatHistoryCursorAccessor.getMessageId(paramCursor);
        this.titleView.setText(localLocation.title);
        // A null or empty address sets the view to GONE, removing it from layout so a title-only
        // card shrinks.
        if (StringUtils.isNotEmpty(localLocation.address))
        {
            this.addressView.setVisibility(View.VISIBLE);
            this.addressView.setText(localLocation.address);
        }
        else
        {
            this.addressView.setVisibility(View.GONE);
        }
        // The message id is read from the cursor for this row and kept together with the Location
        // in one tag.
        this.rootView.setTag(new Pair(Long.valueOf(l), localLocation));
        this.rootView.setOnClickListener(this.clickListener);
    }

    @Override
    public final void handleEvent(int paramInt, Object paramObject)
    {
        super.handleEvent(paramInt, paramObject);
        switch (paramInt)
        {
        case 1:
            // For event 1 the payload must be an Integer, or the cast throws; the same value goes
            // to both text views.
            int i = ((Integer)paramObject).intValue();
            ChatEventTextHelper.setTextSizeRes(this.titleView, i);
            ChatEventTextHelper.setTextSizeRes(this.addressView, i);
            break;
        default:
            break;
        }
    }
}
