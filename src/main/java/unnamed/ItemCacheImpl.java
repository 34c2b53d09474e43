package unnamed;

import java.util.Iterator;
import java.util.Map;

import jp.quatenex.line.android.util.ExecutorFactory;

public final class ItemCacheImpl extends BaseSettings implements ItemCache
{
	/**
	 * How long fetched items stay valid (one day).
	 */
	private static final long CACHE_EXPIRE_MILLIS = 86400000L;

	/**
	 * Time of the last successful fetch; 0 if there was none yet.
	 */
	long lastFetchTime;

	/**
	 * The map containing the last fetched items.
	 */
	Map itemMap;

	/**
	 * The most recent item list fetch task.
	 */
	ItemListFetchTask fetchTask;

	private boolean loaded;

	public ItemCacheImpl()
	{
		// Initialize the fetch time, item map values and task
		super(ExecutorFactory.createCachedThreadPool());
		this.lastFetchTime = 0L;
		this.itemMap = new java.util.concurrent.ConcurrentHashMap();
		this.fetchTask = null;
		this.loaded = false;
	}

	/**
	 * Gets the item by ID map.
	 * @param allowStale return cached map despite expiration
	 */
	public final Map getItemMap(boolean allowStale)
	{
		long now = System.currentTimeMillis();

		// A lastFetchTime of 0 counts as fresh, and the map is filled from MemberTable once.
		// Fetched items stay valid while lastFetchTime plus one day is still ahead of now.
		if(lastFetchTime == 0L || (lastFetchTime + CACHE_EXPIRE_MILLIS) > now)
		{
			if(!loaded)
			{
				Iterator it = MemberTable.getAllMembers().iterator();

				while(it.hasNext())
				{
					AccountMember member = (AccountMember)it.next();
					itemMap.put(member.getMid(), member);
				}

				loaded = true;
			}

			return itemMap;
		}
		else
		{
			// Expired: the old map is returned only if the caller accepts stale data, otherwise
			// null.
			return (allowStale?itemMap:null);
		}
	}

	/**
	 * Retrieve the name of the provided item ID asynchronous with callback.
	 * @param key item ID key to reference cache
	 * @param callback notified when the lookup finishes
	 */
	public final AccountSession loadItem(final String key, LineAtTaskListener callback)
	{
		final ItemNameTask itemNameTask = new ItemNameTask(this, key);

		this.submit(itemNameTask);
		itemNameTask.addListener(callback);
		return itemNameTask;
	}

	/**
	 * Load all items asynchronously and fill in cache with fetched data.
	 */
	public final AccountSession fetchItems(String accessToken, String authToken)
	{
		synchronized(this)
		{
			// A fetch that is still running is shared, so concurrent callers get the same task
			// instead of sending a second request.
			if(this.fetchTask != null && !this.fetchTask.isFinished())
			{
				return fetchTask;
			}
			else
			{
				fetchTask = new ItemListFetchTask(accessToken, authToken);
				submit(fetchTask);
				// Once the fetch succeeds, this callback replaces itemMap and stamps
				// lastFetchTime.
				fetchTask.addListener(new CacheFillCallback(this));

				return fetchTask;
			}
		}
	}

	/**
	 * Invalidate the item data by resetting the last fetch timer.
	 */
	public final void invalidate()
	{
		// This is 1, not 0, because 0 means never fetched and is treated as fresh; 1 plus one day
		// is always in the past.
		this.lastFetchTime = 1L;
	}
}
