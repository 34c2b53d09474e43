/*
 * Turns a service call's outcome into a Boolean posted through the manager's main-thread handler.
 * Success posts true whatever the payload, and failure posts false, so the error itself is never
 * passed on to the caller.
 */
package unnamed;

final class BooleanResultCallback implements TalkServiceCallback
{
    final ChannelManager manager;
    final ChannelResultCallback callback;

    BooleanResultCallback(ChannelManager manager, ChannelResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object)
    {
        manager.getMainHandler().postResult(callback, Boolean.valueOf(true));
    }

    @Override
    public final void onFailure(Throwable throwable) {
        manager.getMainHandler().postResult(callback, Boolean.valueOf(false));
    }

}
