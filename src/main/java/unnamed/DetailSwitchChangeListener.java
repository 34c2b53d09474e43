/*
 * Writes the show-detail toggle straight into app settings on each change of the switch; the
 * stored fragment reference is not read here.
 */
package unnamed;

import android.widget.CompoundButton;

final class DetailSwitchChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final NotificationSettingsFragment fragment;
	DetailSwitchChangeListener(NotificationSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		AccountSession.getAppSettings().put(AppSettingKey.NOTI_SHOW_DETAIL, isChecked);
	}
}
