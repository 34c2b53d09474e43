package jp.quatenex.line.android.service.buddy;

import jp.quatenex.line.android.common.service.BaseLocalService;
import jp.quatenex.line.android.common.service.LocalServiceBinder;

import unnamed.RequestSource;

/**
 * Local service handing buddy list requests to one BuddyListLoader.
 */
public class BuddyServiceImpl extends BaseLocalService implements BuddyListApi
{
    private final BuddyListLoader loader = new BuddyListLoader();

    @Override
    protected final LocalServiceBinder createBinder()
    {
        return new BuddyServiceProvider(this);
    }

    @Override
    public final void loadBuddyList(String ownerId, long timeout, String keyword, RequestSource options, BuddyListCallback callback)
    {
        loader.loadBuddyList(ownerId, timeout, keyword, options, callback);
    }

    @Override
    public final void loadBuddyPage(String ownerId, int page, String keyword, RequestSource options, BuddyPageCallback callback)
    {
        loader.loadBuddyPage(ownerId, page, keyword, options, callback);
    }
}
