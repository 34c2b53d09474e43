/*
 * Stores the loaded result as the fragment's channel notification settings, then posts success or
 * failure work to the fragment's handler so the UI updates there.
 */
package unnamed;

final class PageLoadCallback implements TalkServiceCallback
{
	final ChannelSettingsFragment fragment;
	PageLoadCallback(ChannelSettingsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onSuccess(Object result)
	{
		fragment.settings = (ChannelNotificationSetting)result;
		fragment.handler.post(new LoadSuccessRunnable(this));
	}

	@Override
	public final void onFailure(Throwable ex)
	{
		fragment.handler.post(new LoadFailureRunnable(this));
	}
}
