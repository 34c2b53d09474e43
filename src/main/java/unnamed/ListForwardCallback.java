/*
 * Passes a service list result unchanged to the caller through the main-thread handler and posts
 * failures as errors. A non-List payload throws ClassCastException before anything is posted.
 */
package unnamed;

import java.util.List;

final class ListForwardCallback implements TalkServiceCallback
{
    final ChannelManager manager;
    final ChannelResultCallback callback;

    ListForwardCallback(ChannelManager manager, ChannelResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        List list = (List) object;

        manager.getMainHandler().postResult(callback, list);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        manager.getMainHandler().postError(callback, throwable);
    }
}
