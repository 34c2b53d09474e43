/*
 * Completes the master switch request. A result sets the switch to the requested state and reruns
 * refreshSettings, and an error shows an error dialog; both skip the UI when the activity is
 * finishing.
 */
package unnamed;

import android.os.Handler;

import jp.quatenex.line.android.util.ErrorDialogs;

final class PushRegisterCallback extends WeakHandlerResultCallback
{
	final MasterSwitchChangeListener switchListener;
	final boolean enabled;
	PushRegisterCallback(MasterSwitchChangeListener switchListener, Handler handler, boolean enabled)
	{
		super(handler);
		this.switchListener = switchListener;
		this.enabled = enabled;
	}
	
	@Override
	public final void onResult(ChatEvent e)
	{
		if (!switchListener.fragment.activity.isFinishing())
		{
			switchListener.fragment.activity.progress.hide();
			// Only here does the button take the new state, after the listener reverted it.
			switchListener.fragment.notificationButton.setChecked(enabled);
			switchListener.fragment.refreshSettings();
		}
	}

	@Override
	public final void onError(Throwable ex)
	{
		if (!switchListener.fragment.activity.isFinishing())
		{
			switchListener.fragment.activity.progress.hide();
			ErrorDialogs.createErrorDialog(switchListener.fragment.context, ex, null);
		}
	}
}
