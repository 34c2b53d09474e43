/*
 * LocalServiceBinder subclass whose getService override returns the OBSServiceImpl it was
 * constructed with; the final field keeps it fixed for the binder's lifetime.
 */
package jp.quatenex.line.android.service.obs;

import jp.quatenex.line.android.common.service.LocalService;
import jp.quatenex.line.android.common.service.LocalServiceBinder;

final class ObsServiceStub
    extends LocalServiceBinder
{
    final OBSServiceImpl service;

    ObsServiceStub(OBSServiceImpl service) {
        this.service = service;
    }

    @Override
    protected final LocalService getService() {
        return service;
    }
}
