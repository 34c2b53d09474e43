/*
 * Saves a channel settings enable flag. The switch reverts until the save finishes, the flag is
 * set on the fragment's shared settings object, and SaveCallback later applies or reports the
 * result.
 */
package unnamed;

import android.widget.CompoundButton;

import jp.quatenex.line.android.customview.settings.SettingButton;

final class NotificationSwitchChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final ChannelSettingsFragment fragment;
	final SettingButton button;
	NotificationSwitchChangeListener(ChannelSettingsFragment fragment, SettingButton button)
	{
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		button.setChecked(!isChecked);
		fragment.activity.progress.show();
		fragment.settings.setEnabled(isChecked);
		ChatRecordRepository.getInstance().save(fragment.settings, new SaveCallback(this, isChecked));
	}
}
