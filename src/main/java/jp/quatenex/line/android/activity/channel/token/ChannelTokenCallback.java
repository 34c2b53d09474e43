/*
 * First step of loading a channel token: on success it stores the user on the activity, where
 * later steps read its url and id, and calls loadToken; a failure goes to onLoadFailed.
 */
package jp.quatenex.line.android.activity.channel.token;

import unnamed.UserLoadCallback;
import unnamed.User2;

final class ChannelTokenCallback extends UserLoadCallback
{
	final ChannelTokenLoadingActivity activity;

	ChannelTokenCallback(ChannelTokenLoadingActivity paramChannelTokenLoadingActivity)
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
	public final void onSuccess(User2 paramuser)
	{
		activity.user = paramuser;
		activity.loadToken();
	}
}
