/*
 * Receives the stored receive settings that App2AppDetailFragment requests when its intent carried
 * none.
 */
package unnamed;

import java.util.List;

final class LoadSettingCallback extends ListResultCallback
{
    final App2AppDetailFragment fragment;

    LoadSettingCallback(App2AppDetailFragment app2appdetailfragment)
    {
        super();
        fragment = app2appdetailfragment;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        fragment.activity.progress.hide();
    }

    @Override
    public final void onList(List list)
    {
        fragment.activity.progress.hide();
        // Only a list of exactly one item is applied; a null, empty or longer list keeps the
        // intent's values and leaves hasExistingSettings false. Progress is hidden on every path.
        if (list != null && list.size() == 1)
        {
            ChannelItem item = (ChannelItem)list.get(0);
            fragment.hasExistingSettings = true;
            fragment.isMessageReceivable = item.messageReceivable;
            fragment.isNotificationReceivable = item.notificationReceivable;
            fragment.refreshCheckBoxes();
        }
    }
}
