/*
 * Runs the application's startup steps in a fixed order against the given application and records
 * whether they all completed. The flag starts true and flips to false only when a step throws, so
 * isInitialized reports failure rather than progress. Release does nothing.
 */
package com.linecorp.lineat.android;

import android.webkit.CookieSyncManager;

import jp.quatenex.line.android.common.access.ObsMediaService;
import jp.quatenex.line.android.common.theme.ThemeManager;

import unnamed.AppAccessAdapter;
import unnamed.BeanContainerImpl;
import unnamed.ServerManager;
import unnamed.ServiceLocator;

public final class DefaultApplicationInitializer implements ApplicationInitializer
{
    private boolean initialized;

    public DefaultApplicationInitializer() {
        // True before initialize is called; only a thrown failure inside initialize changes it.
        this.initialized = true;
    }

    @Override
    public final void initialize(final LineAtApplication lineAtApplication) {
        // The steps run in sequence, so a failure stops the later ones; ObsMediaService is bound
        // in the bean container before the theme and LineAt business object are initialized.
        try {
            ServerManager.getInstance();
            AsyncInitManager.getInstance().initBaseAsync(lineAtApplication);
            AsyncInitManager.getInstance().initNeloAsync(lineAtApplication);
            BeanContainerImpl.getInstance().putBean(ObsMediaService.class, new AppAccessAdapter(lineAtApplication));
            ThemeManager.getInstance().loadFromPreferences();
            ServiceLocator.getLineAtAppBo().initialize();
            CookieSyncManager.createInstance(lineAtApplication);
        }
        catch (Throwable t) {
            // Any Throwable marks the initializer as failed and is rethrown unchanged to the
            // caller.
            this.initialized = false;
            throw t;
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean isInitialized() {
        return this.initialized;
    }
}
