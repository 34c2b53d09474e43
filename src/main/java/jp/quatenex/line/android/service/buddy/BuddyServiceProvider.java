/*
 * Binder whose getService returns the BuddyServiceImpl instance passed to its constructor,
 * exposing it as a LocalService.
 */
package jp.quatenex.line.android.service.buddy;

import jp.quatenex.line.android.common.service.LocalService;
import jp.quatenex.line.android.common.service.LocalServiceBinder;

final class BuddyServiceProvider extends LocalServiceBinder
{
    final BuddyServiceImpl service;

    BuddyServiceProvider(BuddyServiceImpl paramBuddyServiceImpl)
    {
        service = paramBuddyServiceImpl;
    }

    @Override
    protected final LocalService getService()
    {
        return service;
    }
}
