/*
 * Saves the vibrate switch state into app settings on each change; refreshSettings reads it back
 * while notifications are on.
 */
package unnamed;

import android.widget.CompoundButton;

final class VibrateSwitchChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final NotificationSettingsFragment fragment;
	VibrateSwitchChangeListener(NotificationSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		AccountSession.getAppSettings().put(AppSettingKey.NOTI_VIBRATE, isChecked);
	}
}
