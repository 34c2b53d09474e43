/*
 * Finishes an asynchronous token fetch. On success it persists the TokenInfo through
 * ChannelManager.storeChannel and only then posts it on the main-thread handler. Anything thrown
 * while storing, including Errors, is posted as an error instead, so the caller gets either the
 * token or a failure.
 */
package unnamed;

final class ChannelFetchCallback implements TalkServiceCallback
{
    final ChannelManager manager;
    final String channelId;
    final String domain;
    final ChannelResultCallback callback;

    ChannelFetchCallback(ChannelManager manager, String channelId, String domain, ChannelResultCallback callback)
    {
        this.manager = manager;
        this.channelId = channelId;
        this.domain = domain;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        TokenInfo tokenInfo = (TokenInfo)result;
        try {
            ChannelManager.storeChannel(channelId, tokenInfo, domain);

            manager.getMainHandler().postResult(callback, tokenInfo);

        } catch (Throwable throwable) {
            manager.getMainHandler().postError(callback, throwable);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        manager.getMainHandler().postError(callback, throwable);
    }
}
