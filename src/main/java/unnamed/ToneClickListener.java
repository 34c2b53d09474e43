/*
 * Logs the tone click, then opens the shared sound picker for received-message sounds, passing a
 * handler whose messages update the tone row.
 */
package unnamed;

import android.view.View;

import jp.quatenex.line.android.activity.setting.SoundPicker;
import jp.quatenex.line.android.activity.setting.SoundType;

final class ToneClickListener implements View.OnClickListener
{
	final NotificationSettingsFragment fragment;
	ToneClickListener(NotificationSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		StatsUtil.newBuilder(EventName.SETTINGS_CLICK_TONE_IN_NOTIFICATION_SETTINGS).send();
		SoundPicker.getInstance(fragment.context).show(SoundType.RECEIVE_MESSAGE, new ToneSelectionHandler(this));
	}
}
