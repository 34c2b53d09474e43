/*
 * Dialog button handler that drops the profile image change by calling cancelImageChange,
 * whichever dialog or button fired it.
 */
package jp.quatenex.line.android.activity.channel.profile;

import android.content.DialogInterface;

final class ProfileCancelClickListener implements DialogInterface.OnClickListener
{
	final ChangeLineProfileActivity activity;

	ProfileCancelClickListener(ChangeLineProfileActivity paramChangeLineProfileActivity)
	{
		activity = paramChangeLineProfileActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		activity.cancelImageChange();
	}
}
