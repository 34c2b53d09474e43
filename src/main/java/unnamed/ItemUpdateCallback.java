/*
 * Finishes a channel notification update. Progress is always hidden; on a false result an error
 * dialog shows, and the first SettingButton child whose view id equals the stored position is
 * flipped back.
 */
package unnamed;

import android.view.View;

import jp.quatenex.line.android.customview.settings.SettingButton;

final class ItemUpdateCallback extends BooleanCallback
{
	final ItemCheckedChangeListener parent;
	final int position;
	final boolean checked;
	ItemUpdateCallback(ItemCheckedChangeListener parent, int position, boolean checked)
	{
		super();
		this.parent = parent;
		this.position = position;
		this.checked = checked;
	}
	
	@Override
	public final void onResult(Boolean result)
	{
		parent.fragment.activity.progress.hide();
		if (!result)
		{
			parent.fragment.activity.showDialog(911);
			for (int count = parent.fragment.channelListContainer.getChildCount(), i = 0; i < count; i++)
			{
				final View child = parent.fragment.channelListContainer.getChildAt(i);
				if (!(child instanceof SettingButton))
				{
					continue;
				}
				SettingButton button = (SettingButton) child;
				// Only the first matching button is reverted, since the loop returns at once.
				if (Integer.valueOf(button.getId()).intValue() == position)
				{
					button.setChecked(!checked);
					return;
				}
			}
		}
	}
}
