/*
 * Adapts a single ChannelItem reply into a list so list-based callers can consume it, then posts
 * that list on the main-thread handler. Errors are posted unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class SingleToListCallback implements TalkServiceCallback
{
    final ChannelManager manager;
    final ChannelResultCallback callback;

    SingleToListCallback(ChannelManager manager, ChannelResultCallback listCallback)
    {
        this.manager = manager;
        this.callback = listCallback;
    }

    @Override
    public final void onSuccess(Object result)
    {
        ChannelItem item = (ChannelItem)result;

        List list = new ArrayList();
        // A null item still produces a list of size one that holds null.
        list.add(item);
        manager.getMainHandler().postResult(callback, list);
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        manager.getMainHandler().postError(callback, throwable);
    }

}
