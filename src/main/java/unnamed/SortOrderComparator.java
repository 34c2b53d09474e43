/*
 * Orders ServerItems by ascending order field and treats a null item as order 0. For example,
 * orders 5 and 2 compare as 3, so the item with 2 sorts first.
 */
package unnamed;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
final class SortOrderComparator implements Comparator {

	final SyncGroupTask owner;

	SortOrderComparator(SyncGroupTask owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		ServerItem group1 = (ServerItem) obj1;
		ServerItem group2 = (ServerItem) obj2;

		int order1 = group1 != null ? group1.order : 0;
		int order2 = group2 != null ? group2.order : 0;

		return order1 - order2;
	}
}
