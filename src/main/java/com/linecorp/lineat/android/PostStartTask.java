/*
 * Follow-up start work that MainAppLifecycle runs on a pooled thread. It refreshes the server
 * manager, tells ServiceManager that init is done and prunes old cache files. It also marks failed
 * messages when resending is enabled, registers the Wi-Fi, power and broadcast listeners, and
 * finally reports initialization to the lifecycle tracker.
 */
package com.linecorp.lineat.android;

import jp.quatenex.line.android.BroadcastHandler;
import jp.quatenex.line.android.activity.helper.WifiNetworkNotifier;
import unnamed.PowerUsageMonitor;
import unnamed.ServerManagerHolder;
import unnamed.ServiceManager;
import unnamed.MessageResendManager;
import unnamed.AppContext;

final class PostStartTask implements Runnable {

    final LineAtApplication application;
    final MainAppLifecycle owner;

    PostStartTask(MainAppLifecycle mainappinit, LineAtApplication application) {
        super();
        owner = mainappinit;
        this.application = application;
    }

    @Override
    public final void run() {
        ServerManagerHolder.getInstance().refresh();
        ServiceManager.getInstance().onInitialized();
        MainAppLifecycle.clearOldFiles();
        if (MessageResendManager.isEnabled()) {
            // A RuntimeException here is dropped so that the listener registration below still
            // happens.
            try {
                MessageResendManager.getInstance().markFailedMessages();
            }
            catch (RuntimeException ex) {
            }
        }
        WifiNetworkNotifier.registerListeners(application);
        PowerUsageMonitor.getInstance().registerListeners();

        BroadcastHandler.register(application);

        AppContext.getLifecycleTracker().onInitialized();
    }
}
