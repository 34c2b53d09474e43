/*
 * Counts and lists contacts whose status is blocked or blocked-recommended. It queries the main
 * database through static ChatNotifier methods. Each public call logs a debug trace and first
 * makes sure the lazily created ChatNotifier cache exists.
 */
package unnamed;

import java.util.List;

import jp.quatenex.line.android.AppConfig;


public final class BlockListBo
{
  private static volatile ChatNotifier cache;
  private static final Logger logger = AppConfig.settingsLog;
  /**
   * Both statuses are passed as one filter set to the count query and to the name-ordered list
   * query.
   */
  private static final ContactStatus[] blockedStatuses = { ContactStatus.BLOCKED, ContactStatus.BLOCKED_RECOMMENDED };
  
  public static int count()
  {
    Logger.debugTrace("BlockBO.count()");
    getDao();
    return ChatNotifier.countBlockedStatuses(DatabaseManager.getDatabase(DbType.MAIN), blockedStatuses);
  }
  
  public static List getBlockList()
  {
    Logger.debugTrace("BlockBO.getBlockList()");
    getDao();
    return ChatNotifier.queryBlockedStatuses(DatabaseManager.getDatabase(DbType.MAIN), blockedStatuses, ContactSortOrder.NAME_NOCASE_ASC);
  }
  
  /**
   * Returns the cached instance, creating and storing it on the first call.
   */
  private static ChatNotifier getDao()
  {
    ChatNotifier localChatNotifier2 = cache;
    ChatNotifier localChatNotifier1 = localChatNotifier2;
    if (localChatNotifier2 == null)
    {
      localChatNotifier2 = new ChatNotifier();
      cache = localChatNotifier2;
      localChatNotifier1 = localChatNotifier2;
    }
    return localChatNotifier1;
  }
}
