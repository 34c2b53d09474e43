/*
 * Runnable that MainAppLifecycle schedules 5 seconds after start. It initializes the PushManager
 * singleton with the application from ApplicationHolder, not with anything held here.
 */
package com.linecorp.lineat.android;

import android.app.Application;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.service.push.PushManager;

final class PushRegistrationTask implements Runnable {

    final MainAppLifecycle owner;

    PushRegistrationTask(MainAppLifecycle mainappinit) {
        super();
        owner = mainappinit;
    }

    @Override
    public final void run() {
        PushManager pushmanager = PushManager.getInstance();
        Application app = ApplicationHolder.getApplication();
        pushmanager.initialize(app);
    }
}
