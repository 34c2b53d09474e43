/*
 * Receives the channel settings save result and posts success or failure handling to the
 * fragment's handler, dropping it when the activity is already finishing.
 */
package unnamed;

final class SaveCallback implements TalkServiceCallback
{
	final NotificationSwitchChangeListener parent;
	final boolean checked;
	SaveCallback(NotificationSwitchChangeListener parent, boolean checked)
	{
		this.parent = parent;
		this.checked = checked;
	}

	@Override
	public final void onSuccess(Object result)
	{
		if (!parent.fragment.activity.isFinishing())
		{
			parent.fragment.handler.post(new SaveSuccessRunnable(this));
		}
	}

	@Override
	public final void onFailure(Throwable ex)
	{
		if (!parent.fragment.activity.isFinishing())
		{
			parent.fragment.handler.post(new SaveFailureRunnable(this, ex));
		}
	}
}
