package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Chats whose sent messages are linked to the chat the first incoming message came from. */
public final class ChatConfig {
    private boolean enabled;
    private final Set<String> chatIds = new HashSet<String>();

    public boolean isEnabled() {
        return enabled;
    }

    public boolean containsChat(String chatId) {
        return chatIds.contains(chatId);
    }
}
