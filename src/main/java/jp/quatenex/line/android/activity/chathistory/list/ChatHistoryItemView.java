/*
 * Shows a system-message row (group changes, album events, editor messages, or a spam notice)
 * inside a chat-history list item. The constructor inflates the row, attaches it to the parent,
 * themes it and hooks up long-click. bind reads one cursor row, builds the text through the static
 * buildSystemMessage, shows the date and switches to the normal layout. When no text can be built,
 * bind sends a visibility event that hides the row. applyState changes padding and width only when
 * the display state actually changes.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.util.DateFormatter;
import unnamed.AppContext;
import unnamed.ChatHistoryParameters;
import unnamed.ChatMessageState;
import unnamed.ContactStatus;
import unnamed.DisplayUtils;
import unnamed.GroupEventParser;
import jp.quatenex.line.android.model.MessageType;

public final class ChatHistoryItemView implements ItemEventHandler
{
    /**
     * Holds the parent only when it was passed in as already inflated; visibility events then hide
     * that whole parent instead of just this row.
     */
    private final View parentGroup;
    protected final View rootView;

    private final LinearLayout contentLayout;
    private final TextView dateText;
    private final TextView messageText;

    /**
     * Holds the message id read by bind; the long-click listener passes it on as the row's
     * identifier.
     */
    protected long timestamp;

    /**
     * Starts at NORMAL, so the first normal bind keeps the inflated layout's own params and
     * padding.
     */
    private ItemDisplayState state = ItemDisplayState.NORMAL;

    public ChatHistoryItemView(final ViewGroup parent, final boolean parentIsInflated, final ChatHistoryRowListener listener)
    {
        // The flag decides both where the row is placed and which view the visibility event
        // targets.
        parentGroup = (parentIsInflated) ? parent : null;

        final LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService("layout_inflater");
        rootView = inflater.inflate(2130903189, null);

        if (parentIsInflated)
        {
            rootView.setId(R.id.chathistory_system_message_root);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the row to the right of the content holder, which requires the parent to be a
            // RelativeLayout that contains that view.
            params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_content_holder);
            parent.addView(rootView, params);
        }
        else
        {
            parent.addView(rootView);
        }

        contentLayout = (LinearLayout) rootView.findViewById(R.id.chathistory_system_message_layout);
        dateText = (TextView) rootView.findViewById(R.id.chathistory_system_message_date_text);
        messageText = (TextView) rootView.findViewById(R.id.chathistory_system_message_text);
        messageText.setVisibility(View.VISIBLE);

        ThemeManager.applyViewTypeById(contentLayout, ThemeKey.CHATHISTORY_COMMON, R.id.chathistory_system_message_layout);
        ThemeManager.applyViewTypeById(dateText, ThemeKey.CHATHISTORY_COMMON, R.id.chathistory_system_message_date_text);
        ThemeManager.applyViewTypeById(messageText, ThemeKey.CHATHISTORY_COMMON, R.id.chathistory_system_message_text);

        // Without a listener the row does not react to long presses.
        if (listener != null)
        {
            rootView.setOnLongClickListener(new ItemLongClickListener(this, listener));
        }
    }

    /**
     * Shows the spam notice: the date is hidden, a fixed string is shown for every status, and the
     * row switches to the full-width spam layout.
     */
    public final void bindSpamType(final ContactStatus contactStatus)
    {
        dateText.setVisibility(View.GONE);

        final Context context = ApplicationHolder.getApplication();
        // Every contact status currently shows the same message.
        switch (contactStatus)
        {
            default:
                break;
        }

        messageText.setText(context.getString(2131165645));
        applyState(ItemDisplayState.SPAMMER);
    }

    public final void bind(final Cursor cursor, final ChatHistoryCursorAccessor cursorAccessor)
    {
        final Application application = ApplicationHolder.getApplication();

        final MessageType contentType = cursorAccessor.getMessageType(cursor);
        cursorAccessor.getSenderInfo(cursor);
        // Keeps the id so that a later long press refers to the row that is currently bound.
        timestamp = cursorAccessor.getMessageId(cursor);
        final Date createdTime = cursorAccessor.getCreatedTime(cursor);
        final ChatHistoryParameters params = cursorAccessor.getContent(cursor);
        final String text = buildSystemMessage(application, contentType,
                cursorAccessor.getSenderName(cursor), cursorAccessor.getServerId(cursor), params);

        // A null text means the content type has no system message or the album text failed; the
        // row is hidden instead of being shown empty.
        if (text != null)
        {
            messageText.setText(text);

            // A null creation time hides the date line so an old date from a reused row is not
            // left showing.
            if (createdTime != null)
            {
                dateText.setText(DateFormatter.format(application, createdTime));
                dateText.setVisibility(View.VISIBLE);
            }
            else
            {
                dateText.setVisibility(View.GONE);
            }

            applyState(ItemDisplayState.NORMAL);
        }
        else
        {
            // event 0: change visibility
            handleEvent(0, View.GONE);
        }
    }

    private final void applyState(final ItemDisplayState targetState)
    {
        // Ignoring a null or unchanged state avoids re-creating layout params on every bind of a
        // recycled row.
        if (targetState != null && state != targetState)
        {
            state = targetState;

            switch (state)
            {
                case SPAMMER:
                    // The spam notice spans the full width with 13dp side and 12dp vertical
                    // padding.
                    final LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    contentLayout.setLayoutParams(wrapParams);

                    final int horizontalPadding = DisplayUtils.dpToPx(13F);
                    final int verticalPadding = DisplayUtils.dpToPx(12F);
                    contentLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

                    break;

                default:
                    // Other states wrap the content with 13dp side padding and no vertical
                    // padding.
                    final int hoverPadding = DisplayUtils.dpToPx(13F);
                    final LinearLayout.LayoutParams hoverParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    contentLayout.setLayoutParams(hoverParams);
                    contentLayout.setPadding(hoverPadding, 0, hoverPadding, 0);
                    break;
            }
        }
    }

    @Override
    public final void handleEvent(final int eventKind, final Object parameter)
    {
        switch (eventKind)
        {
            case 0: { // visibility
                final int visibility = ((Integer) parameter).intValue();
                if (parentGroup != null)
                {
                    parentGroup.setVisibility(visibility);
                }
                else
                {
                    rootView.setVisibility(visibility);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Maps the delivery status, but the returned text depends only on the remaining arguments and
     * is the same as from buildSystemMessage.
     */
    public static String buildMessageText(final Context context, final MessageType contentType,
            final MessageStatus status, final String senderName, final String serverId, final ChatHistoryParameters params)
    {
        final ChatMessageState state;
        switch (status)
        {
            case SENDING:
                state = ChatMessageState.SENDING;
                break;
            case RECEIVED:
                state = ChatMessageState.RECEIVED;
                break;
            case SENT:
                state = ChatMessageState.SENT;
                break;
            case FAILED:
                state = ChatMessageState.FAILED;
                break;
            case WAITING_COMPLETE_UPLOAD:
                state = ChatMessageState.WAITING_COMPLETE_UPLOAD;
                break;
            case UPLOAD_ERROR:
                state = ChatMessageState.UPLOAD_ERROR;
                break;
            case COMPLETE_UPLOAD:
                state = ChatMessageState.COMPLETE_UPLOAD;
                break;
            default:
                state = null;
                break;
        }
        return buildSystemMessage(context, contentType, senderName, serverId, params);
    }

    /**
     * Picks a template by content type; every type not listed returns null, which makes bind hide
     * the row.
     */
    public static String buildSystemMessage(final Context context, final MessageType contentType,
            final String senderName, final String serverId, final ChatHistoryParameters params)
    {
        String text = null;

        switch (contentType)
        {
            case CHANGE_GROUP_NAME: {
                // For group events senderName carries the packed event fields, which the parser
                // splits into a first and second value.
                final GroupEventParser parser = GroupEventParser.parse(senderName);
                text = context.getString(2131165676, parser.getFirst(), parser.getSecond());
                break;
            }
            case CHANGE_GROUP_THUMBNAIL: {
                final GroupEventParser parser = GroupEventParser.parse(senderName);
                text = context.getString(2131165677, parser.getFirst());
                break;
            }
            case CHANGE_GROUP_PREVENTEDJOINBYTICKET: {
                final GroupEventParser parser = GroupEventParser.parse(senderName);
                final String second = parser.getSecond();
                // A second value of exactly "0" picks one template; any other value, including
                // null, picks the other.
                if (second != null && second.equals("0"))
                {
                    text = context.getString(2131166304, parser.getFirst());
                }
                else
                {
                    text = context.getString(2131166305, parser.getFirst());
                }
                break;
            }
            case CHATEVENT: {
                // With no server id the event is attributed to the current user's mid.
                final String senderId = (serverId == null) ? AppContext.getInstance().getMid() : serverId;
                text = ChatEventTextHelper.buildAlbumEventText(context, senderId, params);
                break;
            }
            case MESSAGE_EDITOR_SYSTEM_MESSAGE:
                // The message text is taken as is from the parameters, without formatting.
                text = params.getSystemMessage();
                break;
            default:
                break;
        }

        return text;
    }
}
