/*
 * Foreground work run by MainAppLifecycle's resume listener. It notifies ServiceManager, reports a
 * send attempt with false to MessageResendManager when resending is enabled, requests a data sync,
 * and then reports the foreground state to the lifecycle tracker.
 */
package com.linecorp.lineat.android;

import unnamed.AppContext;
import unnamed.MessageResendManager;
import unnamed.ServiceManager;
import unnamed.DataSyncScheduler;

final class StopTask implements Runnable {

    final MainAppLifecycle owner;

    StopTask(MainAppLifecycle mainappinit) {
        super();
        owner = mainappinit;
    }

    @Override
    public final void run() {
        ServiceManager.getInstance().onForeground();

        if (MessageResendManager.isEnabled()) {
            MessageResendManager.getInstance().onSendAttempt(false);
        }
        DataSyncScheduler.getInstance().requestSync();
        AppContext.getLifecycleTracker().onForeground();
    }
}
