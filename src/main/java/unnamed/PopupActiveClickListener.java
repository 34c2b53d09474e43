/*
 * Opens the popup type chooser for the active case; the returned flag is ignored.
 */
package unnamed;

import android.view.View;

final class PopupActiveClickListener implements View.OnClickListener
{
	final NotificationSettingsFragment fragment;
	PopupActiveClickListener(NotificationSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		fragment.showPopupTypeDialog(true);
	}
}
