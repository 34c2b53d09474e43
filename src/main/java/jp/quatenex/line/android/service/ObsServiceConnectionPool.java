package jp.quatenex.line.android.service;

import jp.quatenex.line.android.common.service.ServiceConnectionPool;
import jp.quatenex.line.android.service.obs.OBSServiceImpl;

final class ObsServiceConnectionPool extends ServiceConnectionPool
{
    @Override
    protected final Class<?> getServiceClass()
    {
        return OBSServiceImpl.class;
    }
}
