/*
 * Row state keyed by rowId and ordered by sortOrder alone. A null other counts as sortOrder 0, so
 * 3 compared with 5 gives -2 and 3 compared with null gives 3.
 */
package unnamed;

final class SortableItem implements Comparable
{
	final long rowId;

	boolean selected;
		boolean visible;
		boolean enabled;
		Boolean starred;
		Boolean locked;
		Long firstSeen;
		Long lastSeen;
		DownloadStatus category;
		boolean expanded;
		int sortOrder;

	SortableItem(long l)
	{
		this.rowId = l;
	}

	@Override
	public final int compareTo(Object obj)
	{
		SortableItem obj2 = (SortableItem) obj;
		int i;
		if (obj2 == null)
		{
			i = 0;
		}
		else
		{
			i = obj2.sortOrder;
		}
		return sortOrder - i;
	}
}
