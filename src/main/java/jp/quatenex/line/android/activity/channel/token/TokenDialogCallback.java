/*
 * Retry listener for the token loading screen. Retry shows loading and reloads the channel with
 * the stored user's id and url and a new TokenLoadCallback. Cancel finishes the activity, and an
 * error opens an error dialog whose button finishes it.
 */
package jp.quatenex.line.android.activity.channel.token;

import unnamed.LoadRetryListener;
import unnamed.ChannelManager;
import unnamed.DialogUtils;

final class TokenDialogCallback implements LoadRetryListener
{
	final ChannelTokenLoadingActivity activity;

	TokenDialogCallback(ChannelTokenLoadingActivity paramChannelTokenLoadingActivity)
	{
		activity = paramChannelTokenLoadingActivity;
	}

	@Override
	public final void onRetry()
	{
		ChannelTokenLoadingActivity localChannelTokenLoadingActivity = activity;
		localChannelTokenLoadingActivity.progressHelper.showLoading();
		// Needs activity.user to be set already, which ChannelTokenCallback does on success.
		ChannelManager.getInstance().loadChannel(localChannelTokenLoadingActivity.user.id, localChannelTokenLoadingActivity.user.url, new TokenLoadCallback(localChannelTokenLoadingActivity));
	}

	@Override
	public final void onCancel()
	{
		activity.finish();
	}

	@Override
	public final void onError()
	{
		DialogUtils.showErrorDialog(activity, new ExitClickListener(this));
	}
}
