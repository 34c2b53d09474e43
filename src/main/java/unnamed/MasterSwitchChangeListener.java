/*
 * Turns the master notification switch into a server request. The button is put back to its old
 * state, progress shows, and an update task runs whose callback sets the final state. Enabling
 * also refreshes the push service on a cached thread pool.
 */
package unnamed;

import android.widget.CompoundButton;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

final class MasterSwitchChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final NotificationSettingsFragment fragment;
	MasterSwitchChangeListener(NotificationSettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		fragment.notificationButton.setChecked(!isChecked);
		fragment.activity.progress.show();
		AsyncTaskRunner.getInstance().execute(new UpdateSettingsTask(SettingType.NOTIFICATION_ENABLE, String.valueOf(isChecked), new PushRegisterCallback(this, fragment.handler, isChecked)));
		if (isChecked)
		{
			ExecutorFactory.getCachedThreadPool(ExecutorType.PUSH_SERVICE).execute(new PushServiceRunnable(this));
		}
	}
}
