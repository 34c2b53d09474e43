/*
 * Base for map implementations that store entries by index. Subclasses supply lookup, access and
 * mutation through the abstract methods. The field names suggest these back key, entry and value
 * views. The static helpers give Set-style retain and equality over any Map or Set.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

abstract class MapCollections
{
	MapKeySet keySet;
	MapEntrySetView entrySet;
	MapValuesView values;

	protected abstract Map getMap();

	protected abstract int indexOfKey(Object key);

	protected abstract int indexOfValue(Object value);

	/**
	 * The offset selects a column of the entry at the given index. getColumnArray fills one array
	 * slot per index with that column.
	 */
	protected abstract Object getEntry(int index, int offset);

	protected abstract Object setValue(int index, Object value);

	protected abstract void removeAt(int index);

	protected abstract void putEntry(Object key, Object value);

	protected abstract void clearMap();

	protected abstract int getSize();

	public static boolean retainAllKeys(Map map, Collection col)
	{
		int oldSize = map.size();
		Iterator it = map.keySet().iterator();

		while(it.hasNext())
		{
			if(!col.contains(it.next()))
			{
				it.remove();
			}
		}

		// Reports true only if at least one key was removed, judged by comparing the size before
		// and after.
		return oldSize != map.size();
	}

	public final Object[] getColumnArray(int columnIdx)
	{
		int sz = this.getSize();
		Object[] arr = new Object[sz];

		for(int i = 0; i < sz; ++i)
		{
			arr[i] = this.getEntry(i, columnIdx);
		}

		return arr;
	}

	public final Object[] getColumnArrayInto(Object[] outArr, int columnIdx)
	{
		int sz = this.getSize();
		// Follows the Collection.toArray(T[]) contract. The caller's array is reused when it is
		// large enough; otherwise a new array is created with the same component type and exactly
		// getSize() slots.
		Object[] arr = outArr.length >= sz?outArr:(Object[])Array.newInstance(outArr.getClass().getComponentType(), sz);

		for(int i = 0; i < sz; ++i)
		{
			arr[i] = this.getEntry(i, columnIdx);
		}

		// When the array is larger than needed, the slot after the last entry is set to null. For
		// example, with length 5 and size 3, arr[3] becomes null.
		if(arr.length > sz)
		{
			arr[sz] = null;
		}

		return arr;
	}

	public static boolean setEquals(Set set, Object object)
	{
		if(set == object)
		{
			return true;
		}

		if(object instanceof Set)
		{
			Set other = (Set)object;

			try
			{
				return set.size() == other.size() && set.containsAll(other);
			}
			catch(NullPointerException | ClassCastException e)
			{
				return false;
			}
		}

		return false;
	}
}
