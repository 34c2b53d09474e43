/*
 * Size and modification time of a cache entry, volatile so other threads read current values.
 */
package unnamed;

final class MutableCacheInfo
{
	volatile long size;
	volatile long modified;


	public final long getSize()
	{
		return size;
	}

	public final long getModified()
	{
		return modified;
	}
}
