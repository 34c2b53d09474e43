/*
 * Builds a chat model from the repository's record for a chat id, and deletes a chat from the main
 * database.
 */
package unnamed;

import jp.quatenex.line.android.model.ChatModel;

public final class ChatService
{
  private ChatNotifier store = new ChatNotifier();

  public static ChatModel loadChatModel(String chatId)
    throws ServiceException, ClientException
  {
    ChatModel model = null;

    RemoteContact record = ChatRecordRepository.getInstance().getRecord(chatId);
    // With no record the method returns null rather than an empty model.
    if (record != null) {
      model = new ChatModel();
      model.setMid(record.mid);
      // The record's mid fills both the mid and the chat mid fields.
      model.setChatMid(record.mid);
      model.setCreatedTime(record.createdTime);
      model.setType(record.type);
      model.setDisplayName(record.displayName);
      model.setPictureStatus(record.pictureStatus);
      model.setPicturePath(record.picturePath);
      model.setStatus(record.status);
      model.setRelation(record.relation);
      model.setStatusMessage(record.statusMessage);
    }
    return model;
  }

  public static void deleteChat(String chatId)
  {
    ChatNotifier.deleteChat(DatabaseManager.getWritable(DbType.MAIN), chatId);
  }
}
