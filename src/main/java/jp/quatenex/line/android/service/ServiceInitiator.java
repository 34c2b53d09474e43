package jp.quatenex.line.android.service;

import unnamed.AppContext;

/** Stops the background services (ServiceControl) when the app goes to the background. */
public final class ServiceInitiator
{
    private static final ServiceInitiator instance = new ServiceInitiator();

    private ServiceInitiator()
    {
    }

    public static ServiceInitiator getInstance()
    {
        return instance;
    }

    public final void stop()
    {
        AppContext.getServiceControl().stop();
    }
}
