/*
 * Dialog button handler that finishes the token loading activity, and checks isFinishing first so
 * that a screen that is already closing is not finished a second time.
 */
package jp.quatenex.line.android.activity.channel.token;

import android.content.DialogInterface;

final class FinishIfActiveListener implements DialogInterface.OnClickListener
{
	final ChannelTokenLoadingActivity activity;

	FinishIfActiveListener(ChannelTokenLoadingActivity paramChannelTokenLoadingActivity)
	{
		activity = paramChannelTokenLoadingActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (!activity.isFinishing())
		{
			activity.finish();
			return;
		}
		return;
	}
}
