/*
 * When a secondary channel row is clicked, finds the excluded contact whose channel id matches
 * that row and opens its detail screen for a result; a row with no matching contact does nothing.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

final class ItemClickListener implements View.OnClickListener
{
	final ChannelSettingsFragment fragment;
	ItemClickListener(ChannelSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		final int tag = (v.getTag() != null) ? ((Integer) v.getTag()) : -1;
		// Here the tag is a direct secondary-list index, not offset by 10000.
		if (tag < 0 || tag >= fragment.secondaryItems.size())
		{
			return;
		}

		final ChannelItem item = (ChannelItem) fragment.secondaryItems.get(tag);
		Contact app2app = null;
		final Iterator<Contact> appIterator = fragment.excludedItems.iterator();
		while (appIterator.hasNext())
		{
			final Contact contact = appIterator.next();
			if (!item.channelId.equals(contact.getChannelId()))
			{
				continue;
			}
			// Found a channel matching
			app2app = contact;
			break;
		}
		if (app2app != null)
		{
			// The item's current message and notification flags are passed along with the matched
			// contact.
			fragment.startActivityForResult(App2AppDetailFragment.createIntent(fragment.context, item.channelId, app2app, true, item.messageReceivable, item.notificationReceivable), 10);
		}
	}
}
