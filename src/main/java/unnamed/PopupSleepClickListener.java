/*
 * Opens the popup type chooser for the sleep case, passing false to select the sleep setting.
 */
package unnamed;

import android.view.View;

final class PopupSleepClickListener implements View.OnClickListener
{
	final NotificationSettingsFragment fragment;
	PopupSleepClickListener(NotificationSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.showPopupTypeDialog(false);
	}
}
