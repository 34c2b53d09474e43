package jp.quatenex.line.android.activity.chathistory;

import unnamed.ChatRecordRepository;

/**
 * Tells the talk server that the user is typing in a one-to-one chat, once per chat until typing
 * stops.
 */
final class TypingNotifier {
    private static final TypingNotifier instance = new TypingNotifier();
    private String typingChatId;

    static TypingNotifier getInstance() {
        return instance;
    }

    /** A null chat (not one-to-one) sends nothing. */
    final synchronized void startTyping(String chatId) {
        if (chatId != null && !chatId.equals(typingChatId)) {
            typingChatId = chatId;
            ChatRecordRepository.getInstance().sendTyping(chatId);
        }
    }

    final synchronized void stopTyping() {
        typingChatId = null;
    }
}
