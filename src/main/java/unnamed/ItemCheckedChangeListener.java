/*
 * Handles a channel row's switch. The flip is reverted when setting changes are not permitted or
 * notifications are off. Otherwise the matching channel item is updated and sent off with a
 * callback that can roll the switch back.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

final class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final ChannelSettingsFragment fragment;
	ItemCheckedChangeListener(ChannelSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked)
	{
		if (!AccountSession.getSession().isSettingChangeAllowed())
		{
			button.setChecked(!checked);
			CommonDialogs.showConfirmMessageDialog(fragment.activity, fragment.activity.getString(R.string.settings_permission_warning_android_5), null);
			return;
		}
		// A missing tag becomes -1, which matches neither list.
		final int tag = (button.getTag() != null) ? ((Integer) button.getTag()) : -1;
		if (!ChannelSettingsFragment.isNotificationEnabled())
		{
			button.setChecked(!checked);
		}
		else
		{
			ChannelItem item = null;
			// Tags past the primary list are read as 10000 plus a secondary index, e.g. tag 10002
			// picks secondary item 2.
			if (tag >= 0 && tag < fragment.primaryItems.size())
			{
				item = (ChannelItem) fragment.primaryItems.get(tag);
			}
			else if ((tag >= 0) && tag - 10000 < fragment.secondaryItems.size())
			{
				item = (ChannelItem) fragment.secondaryItems.get(tag - 10000);
			}

			if (item != null)
			{
				item.notificationReceivable = checked;
				item.markModified();
				final List<ChannelItem> itemList = new ArrayList<ChannelItem>();
				itemList.add(item);
				fragment.activity.progress.show();
				ChannelManager.getInstance();
				ChannelManager.updateChannelNotiSettings(itemList, new ItemUpdateCallback(this, tag, checked));
			}
		}
	}
}
