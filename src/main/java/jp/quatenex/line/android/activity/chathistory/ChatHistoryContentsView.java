package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.Location;

import unnamed.ChatMessageState;
import unnamed.ContentType;
import unnamed.MessageQueries;
import unnamed.ObsMessageTable;

/**
 * The chat room's message list: the chat's stored messages, oldest first; a message of the user's
 * own that is still sending or failed shows that state after its text.
 */
public class ChatHistoryContentsView extends ListView {
    private final ArrayAdapter adapter;
    private String chatId;
    /** Row id and state of each shown message, in list order. */
    private final List<Long> rowIds = new ArrayList<Long>();
    private final List<ChatMessageState> rowStates = new ArrayList<ChatMessageState>();
    /** The download URL of each shown image message, null for other rows. */
    private final List<String> rowImageUrls = new ArrayList<String>();
    /** The place of each shown location message, null for other rows. */
    private final List<Location> rowLocations = new ArrayList<Location>();
    /** The selection state of an editing list, null when rows are not selected. */
    private ChatHistoryAdapterData adapterData;

    public ChatHistoryContentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1);
        setAdapter(adapter);
    }

    public final void setChat(ChatHistoryLoader loader) {
        chatId = loader.getChatId();
        reload();
    }

    /**
     * Reads the chat's messages again from the local database.
     */
    public final void reload() {
        adapter.clear();
        rowIds.clear();
        rowStates.clear();
        rowImageUrls.clear();
        rowLocations.clear();
        if (chatId == null) {
            return;
        }
        Cursor cursor = MessageQueries.queryChatMessages(chatId);
        try {
            // The query gives the newest first.
            for (boolean more = cursor.moveToLast(); more; more = cursor.moveToPrevious()) {
                ChatMessageState state = ChatMessageState.fromValue(ObsMessageTable.STATE.getInt(cursor, -1));
                rowIds.add(Long.valueOf(ObsMessageTable.ID.getLong(cursor)));
                rowStates.add(state);
                Integer type = ObsMessageTable.ATTACHMENT_TYPE.getInteger(cursor);
                rowImageUrls.add(type != null && type.intValue() == ContentType.IMAGE.getValue() ? ObsMessageTable.CONTENT.getString(cursor) : null);
                // Only a location message keeps a place in its location columns.
                rowLocations.add(new CursorChatHistoryItemReader().getLocation(cursor));
                String text = ObsMessageTable.CONTENT.getString(cursor);
                // A message without text (a sticker) shows its content type.
                adapter.add(rowText(text != null ? text : String.valueOf(type == null ? null : ContentType.fromValue(type.intValue())), state));
            }
        } finally {
            cursor.close();
        }
    }

    public final void refresh() {
        reload();
    }

    public final void setPositionToBottom(int mode) {
        setSelection(adapter.getCount() - 1);
    }

    public final void addMessage(ChatMessage message) {
        rowIds.add(message.getId());
        rowStates.add(null);
        rowImageUrls.add(null);
        rowLocations.add(null);
        adapter.add(rowText(message.getSourceUrl(), null));
    }

    /**
     * The row id of the message at the position when it failed to send, else null.
     */
    public final Long getFailedMessageId(int position) {
        return rowStates.get(position) == ChatMessageState.FAILED ? rowIds.get(position) : null;
    }

    /** Rows are not selected in this list: it has no edit mode. */
    public final boolean isSelecting() {
        return false;
    }

    public final String getImageUrl(int position) {
        return rowImageUrls.get(position);
    }

    public final Location getLocation(int position) {
        return rowLocations.get(position);
    }

    public final long getMessageId(int position) {
        return rowIds.get(position).longValue();
    }

    private String rowText(String text, ChatMessageState state) {
        if (state == ChatMessageState.SENDING) {
            return text + " (" + getContext().getString(R.string.chathistory_state_sending) + ")";
        }
        if (state == ChatMessageState.FAILED) {
            return text + " (" + getContext().getString(R.string.chathistory_state_failed) + ")";
        }
        return text;
    }

    public final ChatHistoryAdapterData getAdapterData() {
        return adapterData;
    }

    public final void setAdapterData(ChatHistoryAdapterData adapterData) {
        this.adapterData = adapterData;
    }
}
