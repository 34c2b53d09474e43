/*
 * Maps the short mute list's indexes to mute end times written to app settings, then refreshes the
 * fragment's summary; the extended listener reuses the static helpers.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Date;

class MuteDurationListener implements DialogInterface.OnClickListener
{
	final NotificationSettingsFragment fragment;
	MuteDurationListener(NotificationSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
			setMutedForOneHour();
			break;

		case 1:
			setMutedUntilMorning();
			break;

		default:
			// Any other index leaves settings and the summary untouched.
			return;
		}
		NotificationPreferences.getInstance();
		fragment.updateMuteSummary();
	}

	protected static void setMutedForOneHour()
	{
		final long oneHourFromNow = System.currentTimeMillis() + 3600000L;
		AccountSession.getAppSettings().putLong(AppSettingKey.NOTI_MUTED_UNTIL, oneHourFromNow);
	}

	protected static void setMutedUntilMorning()
	{
		final Date setting = new Date();
		// From 8:00 onward the date moves a day ahead, so 09:30 yields tomorrow 08:00:00 while
		// 06:15 yields today 08:00:00.
		if (setting.getHours() >= 8)
		{
			setting.setTime(setting.getTime() + 86400000L);
		}
		setting.setHours(8);
		setting.setMinutes(0);
		setting.setSeconds(0);
		AccountSession.getAppSettings().putLong(AppSettingKey.NOTI_MUTED_UNTIL, setting.getTime());
	}
}
