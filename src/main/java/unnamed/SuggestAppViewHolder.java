/*
 * Chat row for a suggested-app message. createView inflates and themes a send or receive layout.
 * bind builds an HTML sentence around the bold, colored app name, choosing the wording by template
 * source, then loads the avatar through the accessor's display format and tags the container with
 * a SuggestAppInfo. One click listener and one image listener per holder are reused across binds,
 * and the click listener reads the tag.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.database.Cursor;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.activity.chathistory.list.ChatEventTextHelper;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.service.ServiceRequestType;
import android.text.Html;
import jp.quatenex.toybox.drawablefactory.LoadListener;

public final class SuggestAppViewHolder extends ChatMessageItem {
    private View container;
    private ImageView avatarView;
    private TextView messageText;
    private final View.OnClickListener clickListener = new SuggestAppClickListener(this);
    private final LoadListener imageListener = new FallbackDrawableListener(this);

    public SuggestAppViewHolder(FrameLayout parent, MessageDirection direction, ChatHistoryRowListener listener) {
        super(parent, direction, listener);
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        if (isSentMessage()) {
            container = inflater.inflate(R.layout.chathistory_suggest_app_send_msg_view, null);
            // Sent layouts use the icon id for the avatar view and received layouts the avatar id;
            // both use the same message text id.
            this.avatarView = (ImageView) container.findViewById(R.id.chathistory_chatitem_icon);
            this.messageText = (TextView) container.findViewById(R.id.chathistory_chatitem_message);
        } else {
            container = inflater.inflate(R.layout.chathistory_suggest_app_recv_msg_view, null);
            this.avatarView = (ImageView) container.findViewById(R.id.chathistory_chatitem_avatar);
            this.messageText = (TextView) container.findViewById(R.id.chathistory_chatitem_message);
        }

        // The theme key follows the same sent or received choice as the layout.
        var themeKey = isSentMessage() ? ThemeKey.CHATHISTORY_LINK_SEND_MSG : ThemeKey.CHATHISTORY_LINK_RECV_MSG;
        ThemeManager.applyViewType(this.container, themeKey);
        return container;
    }

    @Override
    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor accessor, MessageDirection direction) {
        super.bind(chatInfo, cursor, accessor, direction);

        ChatHistoryParameters parameters = accessor.getContent(cursor);

        ServiceRequestType requestType = parameters.getMsgTemplateSource();
        // A missing template source counts as INVITE, which takes the default wording below.
        if (requestType == null) {
            requestType = ServiceRequestType.INVITE;
        }

        boolean sentMessage = this.isSentMessage();

        String appName = parameters.getAppName();
        // The name is HTML-escaped because it goes into markup that Html.fromHtml parses; a name
        // like A&B becomes A&amp;B.
        String encodedAppName = appName != null ? TextUtils.htmlEncode(appName) : null;
        StringBuilder nameText = new StringBuilder();
        // Only the font color differs between sent and received rows.
        if (sentMessage) {
            nameText.append("<font color=\"").append("144200").append("\"><b>").append(encodedAppName).append("</b></font>");
        } else {
            nameText.append("<font color=\"").append("000000").append("\"><b>").append(encodedAppName).append("</b></font>");
        }

        // Only FRIEND_REQUEST has its own strings; every other source, including the INVITE
        // default, uses the suggest-app strings. Either way, direction picks the send or receive
        // string, and the name markup fills its placeholder.
        switch (requestType) {
            case FRIEND_REQUEST:
                Spanned friendMessage = Html.fromHtml(sentMessage ? ApplicationHolder.getApplication().getString(R.string.chathistory_line_friend_request_send_out_message, new Object[]{nameText.toString()}) : ApplicationHolder.getApplication().getString(R.string.chathistory_line_friend_request_send_in_message, new Object[]{nameText.toString()}));
                // Text is set only when parsing gives a result; otherwise the view keeps its
                // earlier text.
                if (friendMessage != null) {
                    this.messageText.setText(friendMessage);
                }
                break;
            default:
                Spanned defaultMessage = Html.fromHtml(sentMessage ? ApplicationHolder.getApplication().getString(R.string.chathistory_suggest_app_send_message, new Object[]{nameText.toString()}) : ApplicationHolder.getApplication().getString(R.string.chathistory_suggest_app_recv_message, new Object[]{nameText.toString()}));
                if (defaultMessage != null) {
                    this.messageText.setText(defaultMessage);
                }
                break;
        }

        String altLink = parameters.getAltLinkUri();
        // Without a display format the avatar is not touched.
        if (accessor.getDisplayFormat() != null) {
            var altIcon = parameters.getPreviewUrlAlt();
            // The model pairs the alt link with the alt preview URL; with no preview URL a null
            // model is passed.
            IconModel iconModel = altIcon == null ? null : new IconModel(IconSource.SUGGEST_APP_ICON, altLink, altIcon);
            accessor.getDisplayFormat().displayImage(this.avatarView, iconModel, imageListener);
        }

        // The tag is rebuilt on every bind, so the shared click listener acts on the current row's
        // name and URIs.
        this.container.setTag(new SuggestAppInfo(appName, altLink, parameters.getAltInstallUrl(), parameters.getAltLaunchUri()));
        this.container.setOnClickListener(clickListener);

    }

    @Override
    public final void handleEvent(int event, Object args) {
        super.handleEvent(event, args);
        switch (event) {
            // Event 1 passes an Integer that sets the message text size; every event also reaches
            // the superclass.
            case 1:
                ChatEventTextHelper.setTextSizeRes(this.messageText, (Integer) args);
            default:
        }
    }

    @Override
    protected final int getLayoutWidth() {
        // Fixed row width of 204.67 dp, converted to pixels.
        return DisplayUtils.dpToPx(ApplicationHolder.getApplication(), 204.67F);
    }
}
