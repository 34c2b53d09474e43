/*
 * Builds and fills the ChatHistoryLoader objects that ChatHistoryManager holds. create wraps a
 * non-null request in a new loader and fills it at once, and populate fills only a loader that
 * reports waiting; otherwise it just calls awaitRelease. Filling gets the chat through ChatBo and
 * reads the flag cache. For a single chat it also loads the partner message from the cache or the
 * main database and the room from ChatRoomDao, and may start a fetch whose ChatUpdateCallback
 * fills the room later.
 */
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

public final class ChatHistoryLoaderFactory
{
    private static final ChatBo loader;
    
    static {
        loader = new ChatBo();
    }
    
    protected static final ChatHistoryLoader create(final ChatHistoryRequest chatHistoryRequest) {
        ChatHistoryLoader chatHistoryLoader;
        // A null request returns null without anything being filled.
        if (chatHistoryRequest == null) {
            chatHistoryLoader = null;
        }
        else {
            chatHistoryLoader = new ChatHistoryLoader(chatHistoryRequest);
            populate(chatHistoryLoader);
        }
        return chatHistoryLoader;
    }
    
    protected static final void populate(final ChatHistoryLoader chatHistoryLoader) {
        // A loader that does not report waiting is not filled again here. For a reused loader,
        // obtain calls resetWaiter before it calls populate.
        if (!chatHistoryLoader.isWaiting()) {
            chatHistoryLoader.awaitRelease();
        }
        else {
            try {
                final ChatHistoryRequest request = chatHistoryLoader.getRequest();
                // The chat is looked up with the request's chat id, its mode and true; a null
                // result skips every step below except release.
                chatHistoryLoader.chatIno = ChatBo.getOrCreateChat(request.chatId, request.mode, true);
                // The flag is stored even when the chat lookup returns null.
                chatHistoryLoader.otherChatSetting = ChatFlagCache.getInstance().isFlagged(request.chatId);
                if (chatHistoryLoader.chatIno != null) {
                    final ChatType chatType = chatHistoryLoader.chatIno.getType();
                    if (chatType != null) {
                        // Only SINGLE chats get partner and room data. Other types and a null type
                        // keep whatever member, chatRoom and chatInfoLoaded the loader already
                        // holds.
                        switch (chatType) {
                            case SINGLE: {
                                final String partnerId = chatHistoryLoader.chatIno.getPartnerId();
                                final ChatMessage cachedChat = ChatCache.getInstance().getCachedChat(partnerId);
                                // On a cache miss the partner and the ready flag are taken from
                                // the stored message.
                                if (cachedChat == null) {
                                    chatHistoryLoader.member = null;
                                    final ChatMessage storedChat = ChatNotifier.findChatMessage(DatabaseManager.getReadableDatabase(DbType.MAIN), partnerId);
                                    if (storedChat != null) {
                                        chatHistoryLoader.member = storedChat;
                                        chatHistoryLoader.chatInfoLoaded = storedChat.isContactVisible();
                                    }
                                    else {
                                        chatHistoryLoader.chatInfoLoaded = false;
                                    }
                                }
                                else {
                                    chatHistoryLoader.member = cachedChat;
                                    chatHistoryLoader.chatInfoLoaded = cachedChat.isContactVisible();
                                }
                                // Room settings are loaded only for a ready partner taken from the
                                // cache or the database. A partner found in neither leaves
                                // chatSettings null.
                                if (!chatHistoryLoader.chatInfoLoaded || chatHistoryLoader.member == null) {
                                    chatHistoryLoader.chatRoom = null;
                                    break;
                                }
                                // The room is read from ChatRoomDao by partner id before the
                                // loaded flag is checked.
                                chatHistoryLoader.chatRoom = ChatRoomDao.getRoom(partnerId);
                                // ChatUpdateCallback sets chatRoomLoaded after a fetch succeeds;
                                // until then every fill of this loader starts another fetch.
                                if (!chatHistoryLoader.chatRoomLoaded) {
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
                // release runs on every path, including when one of the lookups above throws.
                chatHistoryLoader.release();
            }
        }
    }
}
