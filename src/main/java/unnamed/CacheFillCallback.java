/*
 * Runs when the item list fetch finishes: on success it records the fetch time in the owning
 * cache, then replaces the cache's map with the task's result. On failure the cache is left
 * untouched.
 */
package unnamed;

import java.util.Map;

final class CacheFillCallback implements LineAtTaskListener
{
	final ItemCacheImpl owner;

	CacheFillCallback(ItemCacheImpl owner)
	{
		super();
		this.owner = owner;
	}

	public final void onResponse(AccountSession session, Object data, LineAtException e)
	{
		if(e == null)
		{
			this.owner.lastFetchTime = System.currentTimeMillis();

			try
			{
				this.owner.itemMap = (Map)session.await();
			}
			catch(LineAtException ignored)
			{
				// Silently ignore
			}
		}
	}
}
