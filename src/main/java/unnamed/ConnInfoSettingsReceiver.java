package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the resend settings when the server connection settings were updated.
 */
final class ConnInfoSettingsReceiver extends BroadcastReceiver {
    final MessageResendManager manager;

    ConnInfoSettingsReceiver(MessageResendManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MessageResendManager.refreshConfig();
    }
}
