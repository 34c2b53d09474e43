/*
 * Saves the sound switch and reshapes the group at once: the tone row shows only with sound on,
 * and the mute row becomes either the middle cell above it or the bottom cell with a sound-off
 * note.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.customview.settings.CellPosition;

final class SoundSwitchChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final NotificationSettingsFragment fragment;
	SoundSwitchChangeListener(NotificationSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		AccountSession.getAppSettings().put(AppSettingKey.NOTI_SOUND, isChecked);
		fragment.toneButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		fragment.muteButton.setType((isChecked ? CellPosition.MIDDLE : CellPosition.BOTTOM));
		fragment.muteButton.setDescription(isChecked ? -1 : R.string.settings_notifications_sound_turned_off);
	}
}
