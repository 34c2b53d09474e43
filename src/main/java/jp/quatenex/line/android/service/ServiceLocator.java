package jp.quatenex.line.android.service;

import jp.quatenex.line.android.service.obs.ObsService;

public final class ServiceLocator
{
    private ServiceLocator()
    {
    }

    public static ObsService getObsService()
    {
        return LocalServiceConnectionManager.getObsService();
    }
}
