package jp.quatenex.line.android.activity.chathistory;

import unnamed.ChatBo;
import unnamed.ChatCache;
import unnamed.ChatFlagCache;
import unnamed.ChatMessage;
import unnamed.ChatNotifier;
import unnamed.ChatRecordRepository;
import unnamed.ChatRoomDao;
import unnamed.ChatType;
import unnamed.DatabaseManager;
import unnamed.DbType;

/**
 * Builds ChatHistoryLoader instances and fills their fields from the chat store and the chat
 * caches.
 */
public final class ChatHistoryLoader2
{
    private static final ChatBo loader;
    
    static {
        loader = new ChatBo();
    }
    
    /**
     * A null request yields null. Otherwise the loader is fully populated before it is returned.
     */
    protected static final ChatHistoryLoader create(final ChatHistoryRequest chatHistoryRequest) {
        ChatHistoryLoader chatHistoryLoader;
        if (chatHistoryRequest == null) {
            chatHistoryLoader = null;
        }
        else {
            chatHistoryLoader = new ChatHistoryLoader(chatHistoryRequest);
            populate(chatHistoryLoader);
        }
        return chatHistoryLoader;
    }
    
    /**
     * Only a loader in the waiting state is filled here. For any other loader the caller blocks in
     * awaitWaiter until the filling thread signals.
     */
    protected static final void populate(final ChatHistoryLoader chatHistoryLoader) {
        if (!chatHistoryLoader.isWaiting()) {
            chatHistoryLoader.awaitWaiter();
        }
        else {
            try {
                final ChatHistoryRequest request = chatHistoryLoader.getRequest();
                chatHistoryLoader.chat = ChatBo.getOrCreateChat(request.chatId, request.mode, true);
                chatHistoryLoader.loading = ChatFlagCache.getInstance().isFlagged(request.chatId);
                if (chatHistoryLoader.chat != null) {
                    final ChatType chatType = chatHistoryLoader.chat.getType();
                    if (chatType != null) {
                        switch (chatType) {
                            case SINGLE: {
                                final String partnerId = chatHistoryLoader.chat.getPartnerId();
                                final ChatMessage cachedChat = ChatCache.getInstance().getCachedChat(partnerId);
                                // On a cache miss the partner stays null, and the stored message
                                // only supplies the ready flag.
                                if (cachedChat == null) {
                                    chatHistoryLoader.partner = null;
                                    final ChatMessage storedChat = ChatNotifier.findChatMessage(DatabaseManager.getReadableDatabase(DbType.MAIN), partnerId);
                                    if (storedChat != null) {
                                        chatHistoryLoader.ready = storedChat.isReady();
                                    }
                                    else {
                                        chatHistoryLoader.ready = false;
                                    }
                                }
                                else {
                                    chatHistoryLoader.partner = cachedChat;
                                    chatHistoryLoader.ready = cachedChat.isReady();
                                }
                                // Room settings are loaded only for a ready partner taken from the
                                // cache. A partner found only in the database leaves chatSettings
                                // null.
                                if (!chatHistoryLoader.ready || chatHistoryLoader.partner == null) {
                                    chatHistoryLoader.chatSettings = null;
                                    break;
                                }
                                chatHistoryLoader.chatSettings = ChatRoomDao.getRoom(partnerId);
                                // ChatUpdateCallback sets failed to true after a successful fetch,
                                // so once it is set, later populate calls start no further fetch.
                                if (!chatHistoryLoader.failed) {
                                    // Refresh the partner's data in the background
                                    ChatRecordRepository.getInstance().fetch(partnerId, new ChatUpdateCallback(partnerId));
                                    break;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
            finally {
                // This runs in finally so that threads blocked in awaitWaiter are released even
                // when a lookup throws.
                chatHistoryLoader.signalWaiter();
            }
        }
    }
}
