/*
 * Footer panel of the notification list; when the panel's callback fires, it asks the
 * ReadMoreTrigger to load more items.
 */
package unnamed;

import android.content.Context;

import jp.quatenex.myhome.android.view.SwitchablePanelView;

final class LoadMoreFooter extends SwitchablePanelView
{

    private final ReadMoreTrigger trigger;

    @Override
    protected final void notifyCallback()
    {
        trigger.requestReadMore();
    }

    LoadMoreFooter(Context context, ReadMoreTrigger readmoretrigger)
    {
        super(context, null, 0x7f03017e);
        trigger = readmoretrigger;
    }
}
