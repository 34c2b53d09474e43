/*
 * Lighter start hook. Like DebugAppLifecycle, it maps the release type to a server phase and
 * applies it before touching CoreInitializer: ALPHA and BETA map to BETA, RC to RC, and anything
 * else to REAL. It then queues base and crash-reporter init on AsyncInitManager, registers the
 * media access adapter, loads the theme, starts the startup service and creates the cookie sync
 * manager. Unlike MainAppLifecycle, it sets up no listeners, latch or executors, and onStop does
 * nothing.
 */
package com.linecorp.lineat.android;

import android.webkit.CookieSyncManager;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.common.access.ObsMediaService;
import jp.quatenex.line.android.common.theme.ThemeManager;
import unnamed.BeanContainerImpl;
import unnamed.AppAccessAdapter;
import unnamed.CoreInitializer;
import unnamed.AppContext;
import unnamed.ServerPhase;
import unnamed.ServerPhaseConfig;

public final class ReleaseAppLifecycle implements AppLifecycle {

    @Override
    public final void onStart(LineAtApplication application) {
        ServerPhase opt;
        switch (AppConfig.releaseType) {
            case ALPHA:
            case BETA:
                opt = ServerPhase.BETA;
                break;
            case RC:
                opt = ServerPhase.RC;
                break;
            default:
                opt = ServerPhase.REAL;
                break;
        }
        ServerPhaseConfig.apply(application, opt);

        CoreInitializer.getInstance();

        AsyncInitManager.getInstance().initBaseAsync(application);
        AsyncInitManager.getInstance().initNeloAsync(application);

        BeanContainerImpl.getInstance().putBean(ObsMediaService.class, new AppAccessAdapter(application));

        ThemeManager.getInstance().loadFromPreferences();
        AppContext.getStartupService().start();
        CookieSyncManager.createInstance(application);
    }

    @Override
    public final void onStop() {
    }
}
