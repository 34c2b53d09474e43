/*
 * Holds one cached chat with the millisecond time it was stored; update replaces both together.
 */
package unnamed;

final class CacheEntry
{
  ChatMessage chat;
  long updatedAt;

  CacheEntry(ChatMessage chat, long updatedAt)
  {
    update(chat, updatedAt);
  }

  final void update(ChatMessage chat, long updatedAt)
  {
    this.chat = chat;
    this.updatedAt = updatedAt;
  }
}
