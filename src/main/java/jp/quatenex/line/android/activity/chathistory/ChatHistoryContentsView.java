package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.model.ChatMessage;

import unnamed.ChatMessageState;
import unnamed.MessageQueries;
import unnamed.ObsMessageTable;

/**
 * The chat room's message list: the chat's stored messages, oldest first; a message of the user's
 * own that is still sending or failed shows that state after its text.
 */
public class ChatHistoryContentsView extends ListView {
    private final ArrayAdapter adapter;
    private String chatId;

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
        if (chatId == null) {
            return;
        }
        Cursor cursor = MessageQueries.queryChatMessages(chatId);
        try {
            // The query gives the newest first.
            for (boolean more = cursor.moveToLast(); more; more = cursor.moveToPrevious()) {
                adapter.add(rowText(ObsMessageTable.CONTENT.getString(cursor), ChatMessageState.fromValue(ObsMessageTable.STATE.getInt(cursor, -1))));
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
        adapter.add(rowText(message.getSourceUrl(), null));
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
}
