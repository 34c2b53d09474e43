/*
 * Runnable that reads the stored push registration state and asks the push manager for a
 * non-forced refresh only when that state equals OK.
 */
package jp.quatenex.line.android.service.push;

import android.content.Context;


final class PushStatusCheckTask implements Runnable {
    final SystemBroadcastReceiver receiver;
    final Context context;

    PushStatusCheckTask(SystemBroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        PushRegistrationState status = PushPreferences.getState(context);
        // The null check comes first, so a missing state skips the refresh instead of throwing.
        if (status != null && status.equals(PushRegistrationState.OK)) {
            PushManager controller = PushManager.getInstance();
            controller.refresh(false);
        }
    }
}
