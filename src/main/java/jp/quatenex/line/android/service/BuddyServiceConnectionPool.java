package jp.quatenex.line.android.service;

import jp.quatenex.line.android.common.service.ServiceConnectionPool;
import jp.quatenex.line.android.service.buddy.BuddyServiceImpl;

final class BuddyServiceConnectionPool extends ServiceConnectionPool
{
    @Override
    protected final Class<?> getServiceClass()
    {
        return BuddyServiceImpl.class;
    }
}
