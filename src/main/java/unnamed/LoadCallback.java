/*
 * Receives the result of a notification center load and hands it to the UI thread. Both outcomes
 * first call finishLoading and then post a NotiCenterTask to the UI thread. finishLoading sets the
 * loader's flag under its lock and clears the request slot for this load type. Successes that are
 * not READ_MORE also reset the helper's refresh and unread state and store the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.myhome.android.model.NotificationItem;

final class LoadCallback
    implements Callback
{

    private final LoadType loadType;
    final NotiCenterDialog loader;

    @Override
    public final void onSuccess(Object obj)
    {
        List list = (List)obj;
        finishLoading();
        if (list == null)
        {
            // A null result is treated as an empty list, so the calls below never see null.
            list = new ArrayList(0);
        }
        if (loadType != LoadType.READ_MORE)
        {
            NoticeCenterHelper.clearNeedRefresh();
            NoticeCenterHelper.clearUnreadCount();
            NoticeCenterHelper.setNotices(list);
        }
        NotificationItem.updateData2(list);
        NotificationItem.updateData2(loader.adapter.getItems());
        loader.runOnUiThread(new NotiCenterTask(loader, 4, list, Boolean.valueOf(true), loadType));
    }

    @Override
    public final void onError(Exception exception)
    {
        // Only an initial load that finds the list still empty waits 300 ms before the error is
        // reported.
        if (loadType == LoadType.INIT && loader.adapter.getSize() == 0)
        {
            try
            {
                Thread.sleep(300L);
            }
            catch (InterruptedException interruptedexception) { }
        }
        finishLoading();
        loader.runOnUiThread(new NotiCenterTask(loader, 5, exception, loadType));
    }

    private void finishLoading()
    {
        synchronized (loader.lock)
        {
            loader.flag = true;
            if (loadType == LoadType.READ_MORE)
            {
                loader.moreRequest = null;
            } else
            {
                loader.latestRequest = null;
            }
        }
    }

    LoadCallback(NotiCenterDialog notificationcenterloader, LoadType loadtype)
    {
        loader = notificationcenterloader;
        loadType = loadtype;
    }
}
