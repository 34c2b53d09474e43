/*
 * Receives the asynchronous reply to refreshChannelData and hands it to the manager, together with
 * the revision the request started from.
 */
package unnamed;

final class ChannelUpdateCallback implements TalkServiceCallback
{
    final ChannelManager manager;
    final long requestTime;

    ChannelUpdateCallback(ChannelManager channelManager, long requestTime)
    {
        this.manager = channelManager;
        this.requestTime = requestTime;
    }

    @Override
    public final void onSuccess(Object object)
    {
        ChannelData channelData = (ChannelData)object;

        ChannelManager.deliverChannelData(manager, channelData, requestTime);
    }

    /**
     * Failures are ignored, and since no revision is stored, the next refresh asks from the same
     * one.
     */
    @Override
    public final void onFailure(Throwable throwable)
    {
    }

}
