/*
 * Queued message for CacheUpdater: type 'p' stores value under key, and 'r' removes the key.
 */
package unnamed;

final class CacheUpdate
{

    final char type;
    final GeneralKey key;
    final Object value;

    CacheUpdate(char c, GeneralKey generalkey, Object obj)
    {
        type = c;
        key = generalkey;
        value = obj;
    }
}
