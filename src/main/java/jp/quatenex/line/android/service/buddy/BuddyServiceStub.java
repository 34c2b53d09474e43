/*
 * LocalServiceBinder subclass whose getService override returns the BuddyServiceImpl it was built
 * with; the field is final, so the binder never switches services.
 */
package jp.quatenex.line.android.service.buddy;

import jp.quatenex.line.android.common.service.LocalService;
import jp.quatenex.line.android.common.service.LocalServiceBinder;

final class BuddyServiceStub
    extends LocalServiceBinder
{
    final BuddyServiceImpl service;

    BuddyServiceStub(BuddyServiceImpl service) {
        this.service = service;
    }

    @Override
    protected final LocalService getService() {
        return service;
    }
}
