package jp.quatenex.line.android.activity.chathistory.list;

import java.util.HashSet;
import java.util.Set;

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
    /** Ids of the selected rows. */
    public final Set<Long> selectedIds = new HashSet<Long>();
    /** Selected ids whose messages were removed, dropped from the selection by applyRemovals. */
    private final Set<Long> removedIds = new HashSet<Long>();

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

    /** 1 in single mode, else 0 (no limit). */
    public int getSelectionLimit() {
        return singleMode ? 1 : 0;
    }

    /** Selects the row, or unselects it when selected; returns whether it is selected now. */
    public boolean updateSelection(long id, boolean isSelf, MessageType type, String linkUri) {
        if (selectedIds.remove(Long.valueOf(id))) {
            return false;
        }
        if (singleMode) {
            selectedIds.clear();
        }
        selectedIds.add(Long.valueOf(id));
        return true;
    }

    public void markRemoved(jp.quatenex.line.android.model.ChatMessage removed) {
        if (removed != null) {
            removedIds.add(Long.valueOf(removed.getId()));
        }
    }

    public void applyRemovals() {
        selectedIds.removeAll(removedIds);
        removedIds.clear();
    }
}
