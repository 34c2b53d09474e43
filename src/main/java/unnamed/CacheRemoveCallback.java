/*
 * Listener that removes its key from the given map each time the task responds, on success or
 * failure.
 */
package unnamed;

import java.util.Map;

final class CacheRemoveCallback implements LineAtTaskListener
{
	final String key;
	final Map cache;

	@Override
	public final void onResponse(AccountSession asyncSession, Object value,
			LineAtException e)
			{
		cache.remove(key);
			}

	CacheRemoveCallback(String key, Map cache)
	{
		super();

		this.key = key;
		this.cache = cache;
	}
}
