/*
 * Renders a link message card, with a sender-name title, a subtitle, an icon loaded through the
 * display format and link text, themed by message direction. bind stores the link's URL, package,
 * install URL and channel id in a LinkTagData on the root view for LinkClickListener. It also
 * requests channel info for the channel id, and LinkPreviewCallback marks that id processed on the
 * row type so later binds skip it. setContentModel supplies the ChatMessage that LinkClickListener
 * checks for the buddy flag.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.util.text.LinkTextFormatter;
import jp.quatenex.toybox.drawablefactory.LoadListener;

public final class LinkMessageViewHolder extends ChatMessageItem
{
    /**
     * Direction last used for theming; bind re-themes only when the bound direction differs.
     */
    private MessageDirection chatType;
    private View rootView;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView urlView;
    private final View.OnClickListener clickListener = new LinkClickListener(this);
    /**
     * Holds the cursor's text value for the bound row; LinkClickListener logs it and passes it to
     * onFileClick.
     */
    String messageId2;
    private final LoadListener imageLoadListener = new LinkImageLoadListener(this);
    /**
     * Set only through setContentModel; while it is null, link clicks send no stats.
     */
    ChatMessage contentModel;

    public LinkMessageViewHolder(FrameLayout paramFrameLayout, MessageDirection paramMessageDirection, ChatHistoryRowListener paramChatHistoryRowListener)
    {
        super(paramFrameLayout, paramMessageDirection, paramChatHistoryRowListener);
    }

    /**
     * Both layouts share the same child ids, so only the inflated layout differs by direction.
     * Theming runs here so a new view is styled before its first bind.
     */
    @Override
    protected final View createView(LayoutInflater inflater)
    {
        if (isSentMessage()) {
            rootView = inflater.inflate(2130903212, null);
        } else {
            rootView = inflater.inflate(2130903198, null);
        }
        iconView = ((ImageView)rootView.findViewById(2131624698));
        titleView = ((TextView)rootView.findViewById(2131624700));
        subtitleView = ((TextView)rootView.findViewById(2131624701));
        urlView = ((TextView)rootView.findViewById(2131624702));
        chatType = messageDirection;
        applyBubblePadding();
        return rootView;
    }

    /**
     * Applies a theme key and a fixed URL text color chosen by chatType. SEND_MY_MESSAGE and
     * SEND_OTHER_MESSAGE each have their own, and every other direction gets the received style.
     */
    private void applyBubblePadding()
    {
        String str;
        ThemeKey themeKey;
        switch (chatType)
        {
        case SEND_MY_MESSAGE:
            str = "#326b0d";
            themeKey = ThemeKey.CHATHISTORY_LINK_SEND_MSG;
            break;
        case SEND_OTHER_MESSAGE:
            str = "#606774";
            themeKey = ThemeKey.CHATHISTORY_LINK_SEND_OTHER_MSG;
            break;
        default:
            str = "#737989";
            themeKey = ThemeKey.CHATHISTORY_LINK_RECV_MSG;
            break;
        }
        ThemeManager.applyViewType(rootView, themeKey);
        urlView.setTextColor(Color.parseColor(str));
    }

    @Override
    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor chatHistoryCursorAccessor, MessageDirection messageDirection)
    {
        super.bind(chatInfo, cursor, chatHistoryCursorAccessor, messageDirection);
        // A holder can be rebound with another direction, so the theme is applied again only when
        // it changes.
        if (chatType != messageDirection)
        {
            chatType = messageDirection;
            applyBubblePadding();
        }
        String str1 = chatHistoryCursorAccessor.getSenderName(cursor);
        if (str1 != null)
            titleView.setText(LinkTextFormatter.format(str1));
        else
            titleView.setText(null);
        ChatHistoryParameters localChatHistoryParameters = chatHistoryCursorAccessor.getContent(cursor);
        messageId2 = chatHistoryCursorAccessor.getText(cursor);
        String str5 = localChatHistoryParameters.getSubText();
        String str6 = str5;
        // Replaces each wave dash with an ASCII tilde, for example "10〜20" becomes "10~20"; a null
        // subtitle is set as is.
        if ((str5 != null) && (str5.contains("〜")))
            str6 = str5.replace('〜', '~');
        subtitleView.setText(str6);
        // Without a display format the icon is left untouched from the previous bind. When the
        // alternate preview URL is null, a null icon model is passed.
        if (chatHistoryCursorAccessor.getDisplayFormat() != null)
        {
            String localObject = localChatHistoryParameters.getPreviewUrlAlt();
            String str7 = localChatHistoryParameters.getPreviewUrlAlt();
            IconModel localIconModel = str7 == null ? null : new IconModel(IconSource.LINK_MESSAGE_ICON, localObject, str7);
            chatHistoryCursorAccessor.getDisplayFormat().displayImage(iconView, localIconModel, imageLoadListener);
        }
        // Empty or null link text falls back to a string resource.
        if (StringUtils.isNotEmpty(localChatHistoryParameters.getLinkText()))
            urlView.setText(localChatHistoryParameters.getLinkText());
        else
            urlView.setText(this.rootView.getResources().getString(2131165695));
        // A new tag is built on every bind, so a recycled view does not keep the previous row's
        // link data.
        LinkTagData linkTagData = new LinkTagData();
        linkTagData.url = localChatHistoryParameters.getLinkUri();
        linkTagData.extra = localChatHistoryParameters.getAltLinkUriAlt();
        linkTagData.imageUrl = localChatHistoryParameters.getAltInstallUrlAlt();
        linkTagData.packageName = localChatHistoryParameters.getAltPackageName();
        linkTagData.appName = localChatHistoryParameters.getChannelId();
        this.rootView.setTag(linkTagData);
        this.rootView.setOnClickListener(this.clickListener);
        String str3 = linkTagData.appName;
        // Fetch channel info once per channel id
        if (!StringUtils.isEmpty(str3) && (chatHistoryCursorAccessor.getRowType() == null || !chatHistoryCursorAccessor.getRowType().isProcessed(str3)))
        {
            ChannelManager.getInstance();
            ChannelManager.getChannelInfo(str3, new LinkPreviewCallback(this, chatHistoryCursorAccessor, str3));
        }
    }

    @Override
    public final void handleEvent(int paramInt, Object paramObject)
    {
        super.handleEvent(paramInt, paramObject);
    }

    public final void setContentModel(ChatMessage paramChatMessage)
    {
        this.contentModel = paramChatMessage;
    }
}
