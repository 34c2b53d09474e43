/*
 * AppLifecycle implementation whose start and stop callbacks both do nothing.
 */
package com.linecorp.lineat.android;

public final class AppLifecycleCallbacks implements AppLifecycle {

    @Override
    public final void onStart(LineAtApplication app) {
    }

    @Override
    public final void onStop() {
    }

}
