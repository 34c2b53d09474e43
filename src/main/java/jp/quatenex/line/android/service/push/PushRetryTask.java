/*
 * Runnable that asks PushManager to schedule its delayed registration when PushPreferences says
 * registration is still needed; scheduling replaces any delayed registration already pending.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;

final class PushRetryTask implements Runnable
{
    final SystemBroadcastReceiver receiver;
    final Context context;
    
    PushRetryTask(final SystemBroadcastReceiver receiver, final Context context) {
        this.receiver = receiver;
        this.context = context;
    }
    
    @Override
    public final void run() {
        if (PushPreferences.needsRegistration(this.context)) {
            PushManager.getInstance().scheduleRegister(this.context);
        }
    }
}
