/*
 * Relays a ResultObject from the service to the caller on the main-thread handler, unchanged, and
 * posts failures as errors. A payload of another type throws ClassCastException before anything is
 * posted.
 */
package unnamed;

final class ObjectForwardCallback implements TalkServiceCallback
{
    final ChannelManager manager;
    final ChannelResultCallback callback;

    ObjectForwardCallback(ChannelManager manager, ChannelResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result)
    {
        ResultObject resultObject = (ResultObject) result;

        manager.getMainHandler().postResult(callback, resultObject);
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        manager.getMainHandler().postError(callback, throwable);
    }

}
