/*
 * Sorts fetched channel items into primary and secondary lists, leaving out the timeline, album,
 * note and home channels, then requests approved channels through the fragment's other listener.
 * An error instead hides progress and shows the content view.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.common.access.ShareDestination;

final class SettingsListCallback extends ListResultCallback
{
	final ChannelSettingsFragment fragment;
	SettingsListCallback(ChannelSettingsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onError(Throwable ex)
	{
		fragment.activity.progress.hide();
		fragment.loadingView.setVisibility(View.GONE);
		fragment.contentView.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onList(List items)
	{
		// Swaps to the loading view before the lists are filled.
		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.contentView.setVisibility(View.GONE);
		ChannelItem item;
		for (final Iterator<ChannelItem> itemIterator = ((List<ChannelItem>) items).iterator(); itemIterator.hasNext();)
		{
			item = itemIterator.next();
			// The timeline, album, note and home channels are not listed
			if (!ShareDestination.TIMELINE.getIdForChannel(AppConfig.releaseType).equals(item.channelId)
					&& !ShareDestination.ALBUM.getIdForChannel(AppConfig.releaseType).equals(item.channelId)
					&& !ShareDestination.NOTE.getIdForChannel(AppConfig.releaseType).equals(item.channelId)
					&& !ShareDestination.HOME.getIdForChannel(AppConfig.releaseType).equals(item.channelId))
			{
				if (item.primary)
				{
					fragment.primaryItems.add(item);
				}
				else
				{
					fragment.secondaryItems.add(item);
				}
			}
		}
		// Our list is created.
		ChannelManager.getInstance();
		// The next load step runs through the fragment's other listener, not through this
		// callback.
		ChannelManager.getApprovedChannels(fragment.otherListener);
	}
}
