/*
 * Gives static access to two pools of local service connections through the application context.
 * The buddy pool is keyed by an int supplied by the caller, and the observer pool always uses key
 * 3. The typed service getters cast whatever service the connection returns. Because both pools
 * are static, every caller in the process shares them.
 */
package jp.quatenex.line.android.service;

import jp.quatenex.line.android.common.AppContext;
import jp.quatenex.line.android.common.service.LocalServiceConnection;
import jp.quatenex.line.android.common.service.ServiceConnectionPool;
import jp.quatenex.line.android.service.buddy.BuddyListApi;
import jp.quatenex.line.android.service.obs.ObsService;

public final class LocalServiceConnectionManager
{
    private static ServiceConnectionPool buddyConnections = new BuddyServiceConnectionPool();
    private static ServiceConnectionPool obsConnections = new ObsServiceConnectionPool();

    public static final LocalServiceConnection getBuddyConnection(int paramInt)
    {
        return buddyConnections.connect(AppContext.getContext(), paramInt);
    }

    public static final BuddyListApi getBuddyService(int paramInt)
    {
        // Reads through the pool's get rather than connect, and returns null when get yields no
        // connection for this key.
        LocalServiceConnection localConnection = buddyConnections.get(paramInt);
        if (localConnection == null)
            return null;
        return (BuddyListApi)localConnection.getService();
    }

    public static final void unbindBuddyService(int paramInt)
    {
        buddyConnections.disconnect(AppContext.getContext(), paramInt);
    }

    public static final LocalServiceConnection getObsConnection()
    {
        // Key 3 is the only key used with the observer pool, so connect and disconnect must pass
        // the same value.
        return obsConnections.connect(AppContext.getContext(), 3);
    }

    public static final ObsService getObsService()
    {
        // Unlike getBuddyService, this goes through connect on every call.
        LocalServiceConnection localConnection = getObsConnection();
        if (localConnection == null)
            return null;
        return (ObsService)localConnection.getService();
    }

    public static final void unbindObsService()
    {
        obsConnections.disconnect(AppContext.getContext(), 3);
    }

    @Override
    public final String toString()
    {
        StringBuilder localStringBuilder = new StringBuilder();
        // Only the buddy pool appears in the text.
        localStringBuilder.append("LocalServiceConnnectionManager").append(" [");
        localStringBuilder.append("buddyServiceConnections=").append(buddyConnections.toString());
        localStringBuilder.append("]");
        return localStringBuilder.toString();
    }
}
