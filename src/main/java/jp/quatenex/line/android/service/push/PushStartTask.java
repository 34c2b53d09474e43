/*
 * Runnable that initializes the push manager with its stored context, only when push preferences
 * report that registration is still needed.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

final class PushStartTask implements Runnable {
    final SystemBroadcastReceiver receiver;
    final Context context;

    PushStartTask(SystemBroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        if (PushPreferences.needsRegistration(context)) {
            PushManager.getInstance().initialize(context);
        }

    }
}
