/*
 * Applies a popup type choice. An index different from the one shown when the dialog opened is
 * stored under the active or sleep key and shown as that row's summary; the dialog closes in every
 * case.
 */
package unnamed;

import android.content.DialogInterface;

final class PopupTypeDialogListener implements DialogInterface.OnClickListener
{
	final NotificationSettingsFragment fragment;
	final int position;
	final boolean popupActive;
	PopupTypeDialogListener(NotificationSettingsFragment fragment, int position, boolean popupActive)
	{
		this.fragment = fragment;
		this.position = position;
		this.popupActive = popupActive;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Picking the current entry again, e.g. 1 when position is 1, writes nothing.
		if (position != which)
		{
			if (popupActive)
			{
				AccountSession.getAppSettings().put(AppSettingKey.NOTI_POPUP_TYPE_ACTIVE, which);
				fragment.popupActiveButton.setSummary(fragment.getPopupTypeNames()[which]);
			}
			else
			{
				AccountSession.getAppSettings().put(AppSettingKey.NOTI_POPUP_TYPE_SLEEP, which);
				fragment.popupSleepButton.setSummary(fragment.getPopupTypeNames()[which]);
			}
		}
		dialog.dismiss();
	}
}
