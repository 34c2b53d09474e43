/*
 * Crash-reporter setup task run on AsyncInitManager's thread. It acts only once base init has set
 * the manager's initialized flag. It then initializes and starts CrashReporter for the held
 * application, tagged with getLogIdentifier's id, which may be null. If the flag is still false,
 * it does nothing and is not retried.
 */
package com.linecorp.lineat.android;

import android.app.Application;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;
import unnamed.AbstractLineAtTask;

final class NeloInitTask extends AbstractLineAtTask {

    final AsyncInitManager manager;

    NeloInitTask(AsyncInitManager asyncinitmanager) {
        super();
        manager = asyncinitmanager;
    }

    @Override
    protected final Object execute2() {
        if (manager.initialized) {
            String logId = AsyncInitManager.getLogIdentifier();

            Application appl = ApplicationHolder.getApplication();


            CrashReporter.initialize(appl, "YOUR_NELO_APP_ID", logId);
            CrashReporter.start(appl);
        }
        return null;
    }
}
