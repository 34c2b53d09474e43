/*
 * Process-wide holder of the single current ChatHistoryLoader. obtain reuses the current loader
 * when the request's chat id and mode match, and otherwise creates one through
 * ChatHistoryLoaderFactory and makes it current. Each getter reads the volatile field once, calls
 * awaitRelease on that loader and then reads from it, giving null when no loader is set. clear
 * drops the current loader.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.ChatType;

public class ChatHistoryManager
{
    private static ChatHistoryManager instance;
    /**
     * Volatile so that getters on other threads see a loader set by obtain without taking the
     * class lock.
     */
    private volatile ChatHistoryLoader current;
    
    private ChatHistoryManager() {
    }
    
    private static ChatHistoryManager getInstance() {
        // The second check under the class monitor keeps two first callers from making two
        // instances.
        if (ChatHistoryManager.instance == null) {
            synchronized (ChatHistoryManager.class) {
                if (ChatHistoryManager.instance == null) {
                    ChatHistoryManager.instance = new ChatHistoryManager();
                }
            }
        }
        return ChatHistoryManager.instance;
    }
    
    public static final ChatHistoryLoader getCurrent() {
        return getInstance().current;
    }
    
    public static final ChatType getCurrentType() {
        // The field is copied to a local once, so a concurrent clear or obtain cannot swap the
        // loader between the awaitRelease call and the read.
        final ChatHistoryLoader current = getInstance().current;
        ChatType chatType;
        if (current != null) {
            current.awaitRelease();
            chatType = current.getChatType();
        }
        else {
            chatType = null;
        }
        return chatType;
    }
    
    public static final String getChatId() {
        final ChatHistoryLoader current = getInstance().current;
        String chatName;
        if (current != null) {
            current.awaitRelease();
            chatName = current.getChatId();
        }
        else {
            chatName = null;
        }
        return chatName;
    }
    
    public static final ChatInfo getCurrentChat() {
        final ChatHistoryLoader current = getInstance().current;
        ChatInfo chat;
        if (current != null) {
            current.awaitRelease();
            chat = current.chatIno;
        }
        else {
            chat = null;
        }
        return chat;
    }
    
    public static final ChatMessage getCurrentChatData() {
        final ChatHistoryLoader current = getInstance().current;
        ChatMessage partner;
        if (current != null) {
            current.awaitRelease();
            partner = current.member;
        }
        else {
            partner = null;
        }
        return partner;
    }
    
    public static final boolean isCurrentChat(final String anotherString) {
        // Goes through getChatId and so through awaitRelease. When no chat id is current there is
        // no match, even for a null argument.
        final String chatId = getChatId();
        return chatId != null && chatId.equals(anotherString);
    }
    
    public static final ChatHistoryLoader obtain(final ChatHistoryRequest chatHistoryRequest) {
        ChatHistoryLoader current2;
        ChatHistoryLoader created = null;
        synchronized (ChatHistoryManager.class) {
            final ChatHistoryManager instance = getInstance();
            final ChatHistoryLoader current = instance.current;
            ChatHistoryRequest request;
            if (current != null) {
                request = current.getRequest();
            }
            else {
                request = null;
            }
            // The current loader is reused only when it was made for the same request
            boolean equal;
            // Example: a current loader for chat "a" in mode M is reused for a request for "a" in
            // mode M, but replaced for "a" in another mode or for "b". A current request with a
            // null chat id never matches.
            if (request != null && chatHistoryRequest != null && request.chatId != null && request.chatId.equals(chatHistoryRequest.chatId) && request.mode == chatHistoryRequest.mode) {
                equal = true;
            }
            else {
                equal = false;
            }
            if (equal) {
                // Only resetWaiter runs under the lock for a reused loader, and populate runs
                // after the lock is released.
                current.resetWaiter();
                current2 = current;
            }
            else {
                current2 = null;
                created = ChatHistoryLoaderFactory.create(chatHistoryRequest);
                instance.current = created;
            }
        }
        // Creation runs under the class lock. A null request stores null as the current loader.
        if (current2 == null) {
            return created;
        }
        ChatHistoryLoaderFactory.populate(current2);
        return current2;
    }
    
    public static final void clear() {
        // Only the reference is dropped, so threads that already read the loader keep using it.
        getInstance().current = null;
    }
}
