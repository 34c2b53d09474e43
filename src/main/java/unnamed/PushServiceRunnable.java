/*
 * Refreshes the push manager in the background when notifications are switched on; the listener
 * reference is not used.
 */
package unnamed;

import jp.quatenex.line.android.service.push.PushManager;

final class PushServiceRunnable implements Runnable
{
	final MasterSwitchChangeListener listener;
	PushServiceRunnable(MasterSwitchChangeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		PushManager.getInstance().refresh(true);
	}
}
