/*
 * Reads chats from the main database. findOrFetchChat falls back to the record repository when the
 * chat is not stored locally, writing the fetched record to the database before converting it.
 * getChat wraps that lookup so a ServiceException becomes null.
 */
package unnamed;

import jp.quatenex.line.android.model.ChatModel;

public final class ChatLoader
{
  private static final ChatNotifier store = new ChatNotifier();

  public static final ChatModel getChatModel(String chatId)
  {
    return ChatNotifier.selectChatModel(DatabaseManager.getReadable(DbType.MAIN), chatId);
  }

  /**
   * An ServiceException yields null. A ClientException is rethrown to the caller.
   */
  public static final ChatMessage getChat(String chatId)
    throws ClientException
  {
    try
    {
      ChatMessage chat = findOrFetchChat(chatId);
      return chat;
    }
    catch (ServiceException e)
    {
    }
    catch (ClientException e)
    {
      throw e;
    }
    return null;
  }

  public static final ChatMessage findOrFetchChat(String chatId)
    throws ServiceException, ClientException
  {
    ChatMessage chat = ChatNotifier.selectChat(DatabaseManager.getReadable(DbType.MAIN), chatId);

    // not stored locally: fetch the record, store it and convert it
    if (chat == null) {
      RemoteContact record = ChatRecordRepository.getInstance().fetchRecord(chatId);

      // A null record from the repository leaves the result null.
      if (record != null) {
        // The write happens before conversion so a later local lookup finds the chat without
        // another fetch.
        SynchronizationUtil.syncContact(record, DatabaseManager.getWritable(DbType.MAIN));
        chat = ChatRecordConverter.toChatMessage(record);
      }
    }

    return chat;
  }
}
