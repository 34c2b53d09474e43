/*
 * Second step of token loading: when the item arrives, it asks the channel token service to fetch
 * a token for the activity's channelId. Failures go to onLoadFailed, and an empty result goes to
 * handleEmptyResult.
 */
package jp.quatenex.line.android.activity.channel.token;

import unnamed.ServiceLocator;
import unnamed.ItemLoadCallback;
import unnamed.Item;

final class ChannelTokenLoadCallback extends ItemLoadCallback
{
	final ChannelTokenLoadingActivity activity;

	ChannelTokenLoadCallback(ChannelTokenLoadingActivity paramChannelTokenLoadingActivity)
	{
		super();
		activity = paramChannelTokenLoadingActivity;
	}

	@Override
	public final void onFailure(Throwable paramThrowable)
	{
		activity.onLoadFailed(paramThrowable);
	}

	@Override
	public final void onSuccess(Item paramItem)
	{
		ChannelTokenLoadingActivity localChannelTokenLoadingActivity = activity;
		String str = activity.channelId;
		// The item goes along to CookieSetCallback so that it can reach onTokenReady after the
		// cookie step.
		ServiceLocator.getChannelTokenBo().fetchToken(str).execute(new CookieSetCallback(localChannelTokenLoadingActivity, paramItem));
	}

	@Override
	public final void onEmpty()
	{
		activity.handleEmptyResult();
	}
}
