package jp.quatenex.line.android.activity.chathistory.list;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryIndex;

import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.ThumbnailImageManager;

/**
 * What one chat history list is bound to: the chat, its room, the list listener, the history
 * index and the thumbnail store.
 */
public class ChatHistoryAdapterData {

    final ChatInfo chat;
    final ChatMessage room;
    final ChatHistoryListener listener;
    final ChatHistoryIndex index;
    public final ThumbnailImageManager repository;
    final boolean singleMode;

    public ChatHistoryAdapterData(ChatInfo chat, ChatMessage room, ChatHistoryListener listener, ChatHistoryIndex index, ThumbnailImageManager repository, boolean singleMode) {
        this.chat = chat;
        this.room = room;
        this.listener = listener;
        this.index = index;
        this.repository = repository;
        this.singleMode = singleMode;
    }

    /** A selection limit of one picks a single row. */
    public static boolean isSingleMode(int selectionLimit) {
        return selectionLimit == 1;
    }
}
