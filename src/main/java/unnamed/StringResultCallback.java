/*
 * Relays a String result from the service to the caller through the main-thread handler and posts
 * failures as errors. A non-String payload throws ClassCastException before anything is posted.
 */
package unnamed;

final class StringResultCallback implements TalkServiceCallback
{
    final ChannelManager manager;
    final ChannelResultCallback callback;

    StringResultCallback(ChannelManager manager, ChannelResultCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object)
    {
        String s = (String) object;

        manager.getMainHandler().postResult(callback, s);
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        manager.getMainHandler().postError(callback, throwable);
    }

}
