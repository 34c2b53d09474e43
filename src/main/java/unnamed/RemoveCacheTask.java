package unnamed;

final class RemoveCacheTask
        implements Runnable {
    final ImageLoadListener2 owner;

    final String chatId;

    final ChatHistoryParameters rowData;

    RemoveCacheTask(ImageLoadListener2 imageLoadListener2, String originalChatId, ChatHistoryParameters musicPlayer) {
        owner = imageLoadListener2;
        chatId = originalChatId;
        rowData = musicPlayer;
    }

    @Override
    public final void run() {
        // Locking on the item class serializes these database writes across concurrent tasks in
        // the cached pool.
        synchronized (GroupBoardChatItem.class) {
            // The escaped row data, already marked deleted, is stored under the chatId captured at
            // load time.
            new MessageQueries().updateMessageKeyByChat(chatId, rowData.serializeEscaped());
        }
    }
}
