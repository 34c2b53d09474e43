/*
 * Cancel handler for the profile image dialog, so closing the dialog with back or an outside touch
 * also calls cancelImageChange.
 */
package jp.quatenex.line.android.activity.channel.profile;

import android.content.DialogInterface;

final class ProfileCancelListener implements DialogInterface.OnCancelListener
{
	final ChangeLineProfileActivity activity;

	ProfileCancelListener(ChangeLineProfileActivity paramChangeLineProfileActivity)
	{
		activity = paramChangeLineProfileActivity;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface)
	{
		activity.cancelImageChange();
	}
}
