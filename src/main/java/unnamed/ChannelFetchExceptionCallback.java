/*
 * Used by loadChannel: the loaded TokenInfo is stored through ChannelManager.storeChannel, then
 * posted on the main-thread handler. Only Exceptions from storing become posted errors. An Error
 * thrown there propagates out of onSuccess, and nothing reaches the caller.
 */
package unnamed;

final class ChannelFetchExceptionCallback implements TalkServiceCallback
{
    final ChannelManager manager;
    final String channelId;
    final String domain;
    final ChannelResultCallback callback;

    ChannelFetchExceptionCallback(ChannelManager manager, String channelId, String domain, ChannelResultCallback callback)
    {
        this.manager = manager;
        this.channelId = channelId;
        this.domain = domain;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object)
    {
        TokenInfo tokenInfo = (TokenInfo)object;

        try {
            ChannelManager.storeChannel(channelId, tokenInfo, domain);
            manager.getMainHandler().postResult(callback, (Object) tokenInfo);
        } catch (Exception ex) {
            manager.getMainHandler().postError(callback, ex);
        }
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        manager.getMainHandler().postError(callback, throwable);
    }

}
