/*
 * Caches chats in two tiers keyed by chat id: a strongly held recent map and a soft-referenced map
 * the garbage collector may clear. getCachedChat serves from the recent map while an entry is
 * under three hours old. Otherwise it calls loadChat, which serves from the soft map or reads the
 * main database and records the result there, and the soft entry is then promoted into the recent
 * map. Both maps are concurrent, and the shared instance comes from a synchronized lazy
 * getInstance.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import jp.quatenex.line.android.util.ExecutorFactory;

public final class ChatCache
{
  private static ChatCache instance;
  /**
   * Referents can be cleared under memory pressure, so every read checks reference.get() for null
   * before using it.
   */
  private final Map<String, SoftReference<CacheEntry>> softChats = new ConcurrentHashMap<String, SoftReference<CacheEntry>>();

  private final Map<String, CacheEntry> recentChats = new ConcurrentHashMap<String, CacheEntry>();

  private final ExecutorService executor = ExecutorFactory.createSingleThreadExecutor();

  private ChatCache()
  {
  }

  public static synchronized final ChatCache getInstance()
  {
    if (instance == null) {
      instance = new ChatCache();
    }
    return instance;
  }

  public final void evict(String chatId)
  {
    this.softChats.remove(chatId);
    // Removing from both tiers keeps a soft entry from being served by loadChat and promoted back
    // into the recent map.
    this.recentChats.remove(chatId);
  }

  public final void clearRecent()
  {
    this.recentChats.clear();
  }

  public final ChatMessage getCachedChat(String chatId)
  {
    ChatMessage chat;
    if (chatId == null)
      chat = null;
    else {
      CacheEntry entry = this.recentChats.get(chatId);

      // entries are valid for three hours after they were stored
      if ((entry == null) || (entry.updatedAt + 10800000L <= System.currentTimeMillis()))
      {
        chat = loadChat(chatId);

        if (chat != null) {
          SoftReference<CacheEntry> reference = this.softChats.get(chatId);
          if (reference != null) {
            // The promoted entry is the object loadChat just served or refreshed, so both maps
            // share one timestamp and a later update is seen by both.
            if (reference.get() != null)
              this.recentChats.put(chatId, reference.get());
            else {
              this.softChats.remove(chatId);
            }
          }
        }
      }
      else
      {
        chat = entry.chat;
      }
    }

    return chat;
  }

  public final ChatMessage loadChat(String chatId)
  {
    ChatMessage chat;
    if (StringUtils.isNotEmpty(chatId))
    {
      SoftReference<CacheEntry> reference;
      CacheEntry entry;
      if ((StringUtils.isNotEmpty(chatId)) && ((reference = this.softChats.get(chatId)) != null)
          && ((entry = reference.get()) != null) && (entry.updatedAt + 10800000L > System.currentTimeMillis()))
        chat = entry.chat;
      else {
        chat = null;
      }

      if (chat == null) {
        chat = ChatNotifier.selectChat(DatabaseManager.getReadable(DbType.MAIN), chatId);

        // A chat no longer in the database also drops any soft entry for it.
        if (chat == null)
          this.softChats.remove(chatId);
        else if (chat != null) {
          String name = chatId;
          SoftReference<CacheEntry> existingReference = this.softChats.get(name);

          if (existingReference != null) {
            CacheEntry existingEntry = existingReference.get();

            // Refreshing the live entry in place keeps any recent-map alias to the same object
            // current.
            if (existingEntry != null)
              existingEntry.update(chat, System.currentTimeMillis());
            else
              this.softChats.put(name, new SoftReference<CacheEntry>(new CacheEntry(chat, System.currentTimeMillis())));
          }
          else {
            this.softChats.put(name, new SoftReference<CacheEntry>(new CacheEntry(chat, System.currentTimeMillis())));
          }
        }
      }
    }
    else {
      chat = null;
    }
    return chat;
  }
}
