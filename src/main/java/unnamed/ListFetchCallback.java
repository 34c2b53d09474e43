/*
 * Stores the fetched contact list as the fragment's excluded items, then starts loading chat
 * record settings; an error hides progress and shows an error dialog.
 */
package unnamed;

import java.util.List;

final class ListFetchCallback extends ListResultCallback
{
	final ChannelSettingsFragment fragment;
	ListFetchCallback(ChannelSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onError(Throwable ex)
	{
		fragment.activity.progress.hide();
		fragment.activity.showDialog(911);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onList(List contacts)
	{
		fragment.excludedItems = contacts;
		ChatRecordRepository.getInstance().load(new PageLoadCallback(fragment));
	}
}
