package unnamed;

import java.util.Map;

/**
 * Cache of items by ID with synchronous & asynchronous access.
 */
public interface ItemCache
{
	/**
	 * With allowStale false this may return null once the cached items have expired.
	 */
	Map getItemMap(boolean allowStale);

	/**
	 * Fetches the entire item list.
	 *
	 * @return load task
	 */
	AccountSession fetchItems(String accessToken, String serviceKey);

	/**
	 * Looks up the name of the item with the given ID.
	 *
	 * @param callback notified when the lookup finishes
	 */
	AccountSession loadItem(String id, LineAtTaskListener callback);

	/**
	 * Marks the cached items expired, so a fresh read needs a new fetch.
	 */
	void invalidate();
}
