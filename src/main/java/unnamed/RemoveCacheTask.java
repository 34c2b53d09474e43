/*
 * Runs on a background pool after a 404 thumbnail error and writes the row's re-serialized content
 * back to the message store under its original chat id. Locking on the GroupBoardChatItem class
 * serializes these writes with one another.
 */
package unnamed;

final class RemoveCacheTask
        implements Runnable {
    final GroupBoardImageLoadListener owner;

    final String chatId;

    final ChatHistoryParameters rowData;

    RemoveCacheTask(GroupBoardImageLoadListener imageLoadListener, String originalChatId, ChatHistoryParameters musicPlayer) {
        owner = imageLoadListener;
        chatId = originalChatId;
        rowData = musicPlayer;
    }

    @Override
    public final void run() {
        synchronized (GroupBoardChatItem.class) {
            new MessageQueries().updateMessageKeyByChat(chatId, rowData.serializeEscaped());
        }
    }
}
