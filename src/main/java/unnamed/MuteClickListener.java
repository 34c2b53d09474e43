/*
 * Logs the click, then offers mute choices. While a mute end time is stored, the list adds an
 * unmute entry and uses the extended listener; otherwise only the two durations appear.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class MuteClickListener implements View.OnClickListener
{
	final NotificationSettingsFragment fragment;
	MuteClickListener(NotificationSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		StatsUtil.newBuilder(EventName.SETTINGS_CLICK_MUTE_IN_NOTIFICATION_SETTINGS).send();
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
		NotificationPreferences.getInstance();
		if (NotificationPreferences.getMutedUntil() > 0L)
		{
			builder.setItems(fragment.getFullMuteItems(fragment.activity), new MuteExtendedDurationListener(fragment));
		}
		else
		{
			builder.setItems(fragment.getShortMuteItems(fragment.activity), new MuteDurationListener(fragment));
		}
		// Tapping outside the shown dialog dismisses it.
		builder.show().setCanceledOnTouchOutside(true);
	}
}
