package jp.quatenex.line.android.activity.chathistory;

import java.util.concurrent.ConcurrentHashMap;

/** Links a chat to the chat id its first incoming message came from. */
public final class ChatLinkRegistry {
    private static final ChatLinkRegistry instance = new ChatLinkRegistry();
    private final ConcurrentHashMap<String, String> links = new ConcurrentHashMap<String, String>();

    public static ChatLinkRegistry getInstance() {
        return instance;
    }

    public void link(String chatId, String incomingChatId) {
        links.put(chatId, incomingChatId);
    }
}
