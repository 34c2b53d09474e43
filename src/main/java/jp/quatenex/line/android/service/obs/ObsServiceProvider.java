/*
 * Binder created by OBSServiceImpl.createBinder whose getService returns that same service
 * instance as a LocalService.
 */
package jp.quatenex.line.android.service.obs;

import jp.quatenex.line.android.common.service.LocalService;
import jp.quatenex.line.android.common.service.LocalServiceBinder;

final class ObsServiceProvider extends LocalServiceBinder
{
    final OBSServiceImpl service;

    ObsServiceProvider(OBSServiceImpl paramOBSServiceImpl)
    {
        service = paramOBSServiceImpl;
    }

    @Override
    protected final LocalService getService()
    {
        return service;
    }
}
