/*
 * Looks up an item's name for ItemCacheImpl.loadItem. It returns null when the id is unknown.
 */
package unnamed;

import java.util.Map;

final class ItemNameTask extends AbstractLineAtTask
{
	final ItemCacheImpl owner;
	final String key;

	ItemNameTask(ItemCacheImpl owner, String key)
	{
		super();
		this.owner = owner;
		this.key = key;
	}

	protected final String execute2()
	{
		String itemName;

		// Holding the owner's lock keeps fetchItems, which synchronizes on the same object, from
		// replacing fetchTask during the lookup.
		synchronized(this.owner)
		{
			if(this.owner.fetchTask == null || this.owner.fetchTask.isFinished())
			{
				ItemCacheImpl imap = this.owner;
				String key = this.key;

				if(imap.itemMap.containsKey(key))
				{
					AccountMember itemData = (AccountMember)imap.itemMap.get(key);
					itemName = itemData.getName();
				}
				else
				{
					itemName = null;
				}
			}
			else
			{
				// While a fetch is still running, the name is read from that task's result map
				// rather than from the cached map.
				Map items = (Map)this.owner.fetchTask.getResult();
				if(items.containsKey(this.key))
				{
					AccountMember item = (AccountMember)items.get(this.key);
					itemName = item.getName();
				}
				else
				{
					itemName = null;
				}
			}

			return itemName;
		}
	}
}
