package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapter;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryListViewListener;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowViewHolder;
import jp.quatenex.line.android.activity.chathistory.list.SearchType;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.Location;

import unnamed.ChatInfo;
import unnamed.ContentType;
import unnamed.ThumbnailImageManager;

/**
 * The chat room's message list: the chat's stored messages through ChatHistoryAdapter, oldest
 * first, in pages that grow as the user scrolls up, then the messages added in memory.
 */
public class ChatHistoryContentsView extends ListView {
    private final ChatHistoryAdapter adapter;
    private final ThumbnailImageManager thumbnails;
    /** The list's scroll state, set by the room's scroll listener. */
    final ChatHistoryIndex index = new ChatHistoryIndex();
    /** The chat the list is bound to, with its partner (null: none). */
    private ChatInfo chat;
    private unnamed.ChatMessage partner;
    /** Read and set by the adapter's listener on a reset and after each fetch. */
    public boolean highlightEnabled;
    public int markerPosition;
    public SearchType lastSearchType;

    public ChatHistoryContentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbnails = new ThumbnailImageManager(context);
        adapter = new ChatHistoryAdapter(context, this, false);
        adapter.setListener(new ChatHistoryListViewListener(this));
        setAdapter(adapter);
    }

    public final ChatHistoryAdapter getChatHistoryAdapter() {
        return adapter;
    }

    /** Taps, long presses and the other row actions go to the listener. */
    public final void setRowListener(ChatHistoryRowListener listener) {
        adapter.setRowListener(listener);
    }

    /** Binds the chat of the loader; its first page loads in the background. */
    public final void setChat(ChatHistoryLoader loader) {
        ChatInfo chat = loader.getChatInfo();
        if (chat == null) {
            chat = new ChatInfo();
            chat.setChatId(loader.getChatId());
        }
        ChatHistoryAdapterData data = adapter.getData();
        setChatInfo(chat, loader.getMember(), data == null ? 0 : data.selectionLimit, data == null ? 0 : data.selectionLimit);
    }

    /**
     * Binds the chat and its partner, the list's selection kind and limit kept (the room's load):
     * a new chat's first page loads in the background, the bound chat is read again.
     */
    public final void setChatInfo(ChatInfo chat, unnamed.ChatMessage partner, int selectionMode, int selectionLimit) {
        this.chat = chat;
        this.partner = partner;
        adapter.bindData(chat, partner, selectionMode, selectionLimit, false, index, thumbnails);
    }

    /** The chat is gone: the list shows nothing. */
    public final void clear() {
        adapter.reset();
    }

    /**
     * Reads the chat's messages again from the local database; a list bound to no chat draws the
     * messages added to it again.
     */
    public final void reload() {
        ChatHistoryAdapterData data = adapter.getData();
        if (chat != null) {
            setChatInfo(chat, partner, data == null ? 0 : data.selectionLimit, data == null ? 0 : data.selectionLimit);
        } else if (data != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void refresh() {
        reload();
    }

    /**
     * Called once a page is shown: a first page scrolls to the newest row, and so does a reload
     * (the position: rows added) when the newest row was on screen; an older page keeps the row
     * read at the top.
     */
    public final void onFetched(int selectionChange, SearchType type, int position) {
        // The room's load shows its indicator until the first page is there.
        if (type == SearchType.FIRST && getContext() instanceof ChatHistoryActivity) {
            ((ChatHistoryActivity) getContext()).loadingIndicator.dismiss();
        }
        if (type == SearchType.FIRST || type == SearchType.REFLESH && getLastVisiblePosition() >= adapter.getCount() - position - 1) {
            setSelection(adapter.getCount() - 1);
        } else if (type == SearchType.NEXT_PAGE && position > 0) {
            setSelection(position);
        }
    }

    public final boolean isLastItemVisible() {
        return getChildCount() == 0 || getLastVisiblePosition() >= adapter.getCount() - 1;
    }

    public final void setPositionToBottom(int mode) {
        setSelection(adapter.getCount() - 1);
    }

    public final void addMessage(ChatMessage message) {
        adapter.addMessage(message);
        adapter.notifyDataSetChanged();
    }

    /** Reads a column of the row at the position through the adapter's readers. */
    private interface Column<T> {
        T read(ChatHistoryCursorAccessor reader, Cursor cursor);
    }

    private <T> T read(int position, Column<T> column) {
        if (position < 0) {
            return null;
        }
        Cursor cursor = adapter.getCursorAt(position);
        if (cursor != null) {
            return column.read(adapter.cursorReader, cursor);
        }
        ChatHistoryAdapterData data = adapter.getData();
        int added = position - (data == null ? 0 : data.getCount());
        if (data == null || added < 0 || added >= data.getAddedMessages().size()) {
            return null;
        }
        return column.read(new ModelChatHistoryItemReader((ChatMessage) data.getAddedMessages().get(added), adapter), null);
    }

    /** Whether rows are being selected (the room's edit mode). */
    public final boolean isSelecting() {
        return adapter.getData() != null && adapter.getData().selectionMode;
    }

    public final String getImageUrl(int position) {
        return read(position, new Column<String>() {
            @Override
            public String read(ChatHistoryCursorAccessor reader, Cursor cursor) {
                return reader.getAttachment(cursor) == ContentType.IMAGE ? reader.getText(cursor) : null;
            }
        });
    }

    public final Location getLocation(int position) {
        return read(position, new Column<Location>() {
            @Override
            public Location read(ChatHistoryCursorAccessor reader, Cursor cursor) {
                return reader.getLocation(cursor);
            }
        });
    }

    public final long getMessageId(int position) {
        Long id = read(position, new Column<Long>() {
            @Override
            public Long read(ChatHistoryCursorAccessor reader, Cursor cursor) {
                return Long.valueOf(reader.getMessageId(cursor));
            }
        });
        return id == null ? -1L : id.longValue();
    }

    /** Whether a page of the chat is shown and no other is loading. */
    public final boolean isReady() {
        return adapter.getData() != null && !adapter.getData().isLoading();
    }

    /** A tap on a row's content puts the keyboard away. */
    public final void handleContentClick() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public final ChatHistoryAdapterData getAdapterData() {
        return adapter.getData();
    }

    /** Shows the messages added to this data, for a list that is bound to no stored chat. */
    public final void setAdapterData(ChatHistoryAdapterData adapterData) {
        adapter.setData(adapterData);
    }

    /** Edit mode of the list; null while the list is not being edited. */
    ChatHistoryEditController editModeController;

    public final ChatHistoryEditController getEditModeController() {
        return editModeController;
    }

    /** The previews the rows draw, by message. */
    public final ThumbnailImageManager getThumbnails() {
        return thumbnails;
    }

    /** The holder of the message's row while the row is on screen, else null. */
    public final ChatHistoryRowViewHolder getRowViewHolder(Long messageId) {
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof ChatHistoryRowViewHolder && messageId.equals(((ChatHistoryRowViewHolder) tag).getMessageId())) {
                return (ChatHistoryRowViewHolder) tag;
            }
        }
        return null;
    }

    public final boolean isMessageVisible(long messageId) {
        return getRowViewHolder(messageId) != null;
    }

    /** The rows bind their senders again: a member's changed name and picture show. */
    public final void refreshMember(String mid) {
        adapter.notifyDataSetChanged();
    }

    /** The rows on screen draw the member's picture again. */
    public final void invalidateProfile(String mid) {
        invalidateViews();
    }

    /** The rows on screen draw their previews again. */
    public final void invalidatePreviews() {
        invalidateViews();
    }
}
