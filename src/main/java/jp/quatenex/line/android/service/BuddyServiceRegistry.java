package jp.quatenex.line.android.service;

import jp.quatenex.line.android.common.service.LocalServiceConnection;
import jp.quatenex.line.android.service.buddy.BuddyListApi;

public final class BuddyServiceRegistry
{
    private BuddyServiceRegistry()
    {
    }

    /**
     * Connects under the list type as pool key; null until the service is bound.
     */
    public static BuddyListApi getBuddyListApi(int listType)
    {
        LocalServiceConnection connection = LocalServiceConnectionManager.getBuddyConnection(listType);
        if (connection == null)
            return null;
        return (BuddyListApi) connection.getService();
    }
}
