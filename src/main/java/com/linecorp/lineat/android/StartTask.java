/*
 * Background work run by MainAppLifecycle's pause listener. It notifies BackgroundHandler and
 * ServiceManager, starts an analytics flush and stops ServiceInitiator, and resets
 * TableUpdateTimes. It also prunes old cache files, touches the bitmap cache singleton and
 * schedules push registration, and finally reports the background state to the lifecycle tracker.
 */
package com.linecorp.lineat.android;

import jp.quatenex.line.android.service.ServiceInitiator;
import jp.quatenex.line.android.service.push.PushManager;
import unnamed.AnalyticsManager;
import unnamed.AppContext;
import unnamed.BackgroundHandler;
import unnamed.BitmapCacheManager;
import unnamed.ServiceManager;
import unnamed.TableUpdateTimes;

final class StartTask implements Runnable {

    final LineAtApplication application;
    final MainAppLifecycle owner;

    StartTask(MainAppLifecycle mainappinit, LineAtApplication lineatapplication) {
        super();
        owner = mainappinit;
        application = lineatapplication;
    }

    @Override
    public final void run() {
        BackgroundHandler.onBackground();

        ServiceManager servicemanager = ServiceManager.getInstance();
        servicemanager.onBackground();

        ServiceInitiator serviceinitiator = ServiceInitiator.getInstance();

        // The flush is only started before stop, not awaited.
        AnalyticsManager.flushAsync();
        serviceinitiator.stop();

        TableUpdateTimes.getInstance().reset();
        MainAppLifecycle.clearOldFiles();
        BitmapCacheManager.getInstance();

        PushManager.getInstance().scheduleRegister(application);

        AppContext.getLifecycleTracker().onBackground();
    }
}
