/*
 * Handles the three-entry mute list: index 0 clears the mute by storing 0, and indexes 1 and 2
 * reuse the one-hour and until-morning helpers.
 */
package unnamed;

import android.content.DialogInterface;

final class MuteExtendedDurationListener extends MuteDurationListener
{
	/**
	 * Keeps its own fragment reference alongside the superclass field.
	 */
	final NotificationSettingsFragment fragment2;
	MuteExtendedDurationListener(NotificationSettingsFragment fragment2)
	{
		super(fragment2);
		this.fragment2 = fragment2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
		case 0:
			AccountSession.getAppSettings().putLong(AppSettingKey.NOTI_MUTED_UNTIL, 0L);
			break;
		
		case 1:
			MuteDurationListener.setMutedForOneHour();
			break;
		
		case 2:
			MuteDurationListener.setMutedUntilMorning();
			break;
			
		default:
			return;
		}
		NotificationPreferences.getInstance();
		fragment2.updateMuteSummary();
	}
}
