package jp.quatenex.line.android.activity.chathistory.list;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.gallery.android.media.MediaItemMap;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryIndex;
import jp.quatenex.toybox.drawablefactory.DrawableSnapshot;

import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.LinkSpanHolder;
import unnamed.ThumbnailImageManager;

/**
 * What one chat history list is bound to: the chat, its room, the list listener, the history
 * index and the thumbnail store; the loaded page of messages (a ChatHistorySearch, replaced by
 * the next search once the adapter's handler applies it), the messages added in memory, the
 * selection of edit mode and the caches the rows keep per message.
 */
public class ChatHistoryAdapterData {

    final ChatInfo chat;
    final ChatMessage room;
    ChatHistoryListener listener;
    final ChatHistoryIndex index;
    public final ThumbnailImageManager repository;
    final boolean singleMode;
    /** Ids of the selected rows. */
    public final Set<Long> selectedIds = new HashSet<Long>();
    /** (message type, file name) of each selected row, for the limits, forwarding and deleting. */
    public final MediaItemMap selectedPairs = new MediaItemMap();
    /** Media rows whose object was found still stored since the list was bound. */
    private final Set<Long> checkedIds = new HashSet<Long>();
    /** Set while the selected rows are being deleted. */
    public boolean processing;
    /** Selected ids whose messages were removed, dropped from the selection by applyRemovals. */
    private final Set<Long> removedIds = new HashSet<Long>();
    /** Whether rows are being selected (edit mode), and the mode's kind: 0 delete, 1 share. */
    public boolean selectionMode;
    public int selectionLimit;
    /** The one location message picked in share mode, -1 while none is. */
    public long locationMessageId = -1L;

    private ChatHistorySearch search;
    private ChatHistorySearch pendingSearch;
    private SearchType pendingType;
    private int pendingOldLimit;
    private int pendingNewLimit;
    private boolean loading;
    private final List<Object> addedMessages = new ArrayList<Object>();
    private final Map<Long, LinkSpanHolder> linkSpans = new HashMap<Long, LinkSpanHolder>();
    private final Set<String> processed = new HashSet<String>();
    private final Map<Long, Drawable> drawables = new HashMap<Long, Drawable>();
    private final Map<Long, DrawableSnapshot> snapshots = new HashMap<Long, DrawableSnapshot>();
    private final Map<Long, String> texts = new HashMap<Long, String>();
    private final ScrollState controller = new ScrollState();

    public ChatHistoryAdapterData(ChatInfo chat, ChatMessage room, ChatHistoryListener listener, ChatHistoryIndex index, ThumbnailImageManager repository, boolean singleMode) {
        this.chat = chat;
        this.room = room;
        this.listener = listener;
        this.index = index;
        this.repository = repository;
        this.singleMode = singleMode;
    }

    /** The list's scroll state (0 idle), read by the sticker rows before they animate. */
    public static final class ScrollState {
        public int state;
    }

    /** A selection limit of one picks a single row. */
    public static boolean isSingleMode(int selectionLimit) {
        return selectionLimit == 1;
    }

    /** 1 in single mode, else the mode's kind. */
    public int getSelectionLimit() {
        return singleMode ? 1 : selectionLimit;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode, int selectionLimit) {
        this.selectionMode = selectionMode;
        this.selectionLimit = selectionLimit;
        if (!selectionMode) {
            selectedIds.clear();
            selectedPairs.clear();
            locationMessageId = -1L;
        }
    }

    /** Selects the row, or unselects it when selected; returns whether it is selected now. */
    public boolean updateSelection(long id, boolean isSelf, MessageType type, String linkUri) {
        Long key = Long.valueOf(id);
        if (selectedIds.remove(key)) {
            selectedPairs.remove(id);
            if (locationMessageId == id) {
                locationMessageId = -1L;
            }
            return false;
        }
        if (singleMode) {
            selectedIds.clear();
            selectedPairs.clear();
        }
        selectedIds.add(key);
        selectedPairs.put(id, new Pair<MessageType, String>(type, linkUri));
        if (type == MessageType.LOCATION) {
            locationMessageId = id;
        }
        return true;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean wasSentRecently(long id) {
        return checkedIds.contains(Long.valueOf(id));
    }

    public void markSent(long id) {
        checkedIds.add(Long.valueOf(id));
    }

    public boolean isSelected(long id) {
        return selectedIds.contains(Long.valueOf(id));
    }

    /** The number of selected media rows (true) or of all selected rows (false). */
    public int getSelectedCount(boolean media) {
        if (!media) {
            return selectedIds.size();
        }
        int count = 0;
        for (int i = 0; i < selectedPairs.size(); i++) {
            MessageType type = (MessageType) ((Pair) selectedPairs.valueAt(i)).first;
            if (type != null && MessageType.isMediaType(type)) {
                count++;
            }
        }
        return count;
    }

    public void markRemoved(jp.quatenex.line.android.model.ChatMessage removed) {
        if (removed != null) {
            removedIds.add(Long.valueOf(removed.getId()));
            addedMessages.remove(removed);
        }
    }

    public void applyRemovals() {
        selectedIds.removeAll(removedIds);
        for (Long removed : removedIds) {
            selectedPairs.remove(removed.longValue());
        }
        removedIds.clear();
    }

    // ---- paging ----

    /**
     * Runs on the adapter's executor: loads the page the search type asks for into a new search,
     * kept until applySearchResult makes it current. Returns whether a result waits.
     */
    public boolean startSearch(SearchType type, int oldSelectionLimit, int newSelectionLimit) {
        String chatId = getChatId();
        if (chatId == null) {
            return false;
        }
        setLoading(true);
        ChatHistorySearch next = new ChatHistorySearch(chatId);
        ChatHistorySearch current = this.search;
        switch (type) {
            case FIRST:
                next.loadFirst();
                break;
            case NEXT_PAGE:
                next.loadPage(current == null ? 1 : current.getPage() + 1);
                break;
            default:
                next.resumeFrom(0, 0, current == null ? 0 : current.getCount(), current);
                break;
        }
        synchronized (this) {
            this.pendingSearch = next;
            this.pendingType = type;
            this.pendingOldLimit = oldSelectionLimit;
            this.pendingNewLimit = newSelectionLimit;
        }
        return true;
    }

    /**
     * On the handler's thread: the waiting search becomes the shown page, the added messages that
     * are now stored are dropped, the list is redrawn and the listener told where to scroll.
     */
    public void applySearchResult(ChatHistoryAdapter adapter) {
        ChatHistorySearch next;
        SearchType type;
        synchronized (this) {
            next = this.pendingSearch;
            type = this.pendingType;
            this.pendingSearch = null;
        }
        if (next == null) {
            return;
        }
        int oldCount = getCount();
        ChatHistorySearch old = this.search;
        this.search = next;
        if (old != null) {
            old.close();
        }
        addedMessages.clear();
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onFetch(type, pendingOldLimit, pendingNewLimit, Math.max(getCount() - oldCount, 0));
        }
    }

    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    public synchronized boolean hasPendingSearch() {
        return pendingSearch != null;
    }

    public Cursor getCursor() {
        return search == null ? null : search.getCursor();
    }

    public int getCount() {
        return search == null ? 0 : search.getCount();
    }

    public int getLoadedCount() {
        return search == null ? 0 : search.getCountFromUnreadPoint();
    }

    /** Whether showing this row (0 the oldest shown) calls for the next, larger page. */
    public boolean hasPosition(int position) {
        return search != null && search.needsPageLoad(position);
    }

    /**
     * A date line goes above the first row and above each row of another day than the row before
     * it. The cursor is at the row (newest first), so the row before is the next cursor row. A row
     * still sending or failed carries a placeholder date (ChatBo.SENDING_DATE, FAILED_DATE): no line.
     */
    public boolean needsDateHeader(int position, Cursor cursor, ChatHistoryCursorAccessor reader) {
        Date shown = cursor == null ? null : reader.getCreatedTime(cursor);
        if (unnamed.ChatBo.SENDING_DATE.equals(shown) || unnamed.ChatBo.FAILED_DATE.equals(shown)) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        if (cursor == null) {
            return false;
        }
        Date current = reader.getCreatedTime(cursor);
        int at = cursor.getPosition();
        Date before = cursor.moveToPosition(at + 1) ? reader.getCreatedTime(cursor) : null;
        cursor.moveToPosition(at);
        return current != null && (before == null || !sameDay(current, before));
    }

    private static boolean sameDay(Date a, Date b) {
        Calendar x = Calendar.getInstance();
        x.setTime(a);
        Calendar y = Calendar.getInstance();
        y.setTime(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isUnreadPoint(long messageId) {
        return search != null && search.getFirstUnreadId() == messageId;
    }

    public boolean isCursorEmpty() {
        return getCount() == 0;
    }

    /** The room's partner bar stands above the list, so no row is given to it. */
    public boolean hasHeaderForSpammer() {
        return false;
    }

    public List<Object> getAddedMessages() {
        return addedMessages;
    }

    public void addMessage(jp.quatenex.line.android.model.ChatMessage message) {
        addedMessages.add(message);
    }

    public void close() {
        if (search != null) {
            search.close();
        }
        synchronized (this) {
            if (pendingSearch != null) {
                pendingSearch.close();
                pendingSearch = null;
            }
        }
    }

    /** Takes the selection of a rebinding of the same chat. */
    public void copyFrom(ChatHistoryAdapterData newer) {
        this.listener = newer.listener;
    }

    public boolean isSameChat(ChatHistoryAdapterData other) {
        return other != null && getChatId() != null && getChatId().equals(other.getChatId());
    }

    public void setListener(ChatHistoryListener listener) {
        this.listener = listener;
    }

    public ChatInfo getChat() {
        return chat;
    }

    public ChatMessage getChatRoom() {
        return room;
    }

    public String getChatId() {
        return chat == null ? null : chat.getChatId();
    }

    // ---- row caches ----

    public LinkSpanHolder getMedia(long messageId) {
        return linkSpans.get(Long.valueOf(messageId));
    }

    public void putMedia(long messageId, LinkSpanHolder holder) {
        linkSpans.put(Long.valueOf(messageId), holder);
    }

    public boolean isProcessed(String key) {
        return processed.contains(key);
    }

    public void markProcessed(String key) {
        processed.add(key);
    }

    public void putDrawable(long stickerId, Drawable drawable) {
        drawables.put(Long.valueOf(stickerId), drawable);
    }

    /** The sticker snapshots of the rows, kept while rows are recycled. */
    public DrawableSnapshot getSnapshot(long stickerId) {
        return snapshots.get(Long.valueOf(stickerId));
    }

    public void putSnapshot(long stickerId, DrawableSnapshot snapshot) {
        snapshots.put(Long.valueOf(stickerId), snapshot);
    }

    /** The scene a rich message row shows, kept while rows are recycled. */
    public String getText(long messageId) {
        return texts.get(Long.valueOf(messageId));
    }

    public void putText(long messageId, String text) {
        texts.put(Long.valueOf(messageId), text);
    }

    public ScrollState getController() {
        controller.state = index.index;
        return controller;
    }
}
