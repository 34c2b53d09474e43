/*
 * Opens the detail screen for a tapped list entry that has a notice, passing whether a matching
 * channel was found along with its message and notification flags. The result comes back to the
 * owner with request code 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

import jp.quatenex.line.android.activity.setting.SettingItem;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final App2AppListFragment owner;

	ListItemClickListener(App2AppListFragment paramApp2AppListFragment) {
		this.owner = paramApp2AppListFragment;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		SettingItem localSettingItem = this.owner.adapter.getEntry(paramInt);
		// Entries with no notice do nothing.
		if ((localSettingItem == null) || (localSettingItem.getNotice() == null))
			return;
		// Linear search of channelList by notice id; the first match wins. With no match, all
		// three flags stay false, so an id missing from channelList opens the detail screen with
		// found, agreed and notificationEnabled all false.
		Iterator localIterator = this.owner.channelList.iterator();
		boolean found = false;
		boolean agreed = false;
		boolean notificationEnabled = false;
		while (localIterator.hasNext()) {
			ChannelItem localChannelItem = (ChannelItem) localIterator.next();
			if (localSettingItem.getNotice().getId().equals(localChannelItem.channelId)) {
				agreed = localChannelItem.messageReceivable;
				notificationEnabled = localChannelItem.notificationReceivable;
				found = true;
				break;
			}
		}
		this.owner.startActivityForResult(App2AppDetailFragment.createIntent(this.owner.context, localSettingItem.getNotice().getId(), localSettingItem.getNotice(), found, agreed, notificationEnabled), 1);
	}
}
