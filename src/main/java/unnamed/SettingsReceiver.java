package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ignores the intent's contents; any matching broadcast just re-runs refreshButtons.
 */
final class SettingsReceiver extends BroadcastReceiver
{
    final SettingsFragment fragment;

    SettingsReceiver(SettingsFragment settingsFragment)
    {
        super();
        fragment = settingsFragment;
    }

    @Override
    public final void onReceive(Context context, Intent data)
    {
        fragment.refreshButtons();
    }
}
