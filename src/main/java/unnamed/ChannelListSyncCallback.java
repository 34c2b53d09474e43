/*
 * Drives one step of ChannelManager.fetchChannelList. When the head channel's token arrives, it
 * caches the token type and expiry, drops that head from the shared list and fetches the next one,
 * so channels are handled one at a time.
 */
package unnamed;

import java.util.List;

final class ChannelListSyncCallback implements ChannelResultCallback
{
    final ChannelManager manager;
    final String channelId;
    final List channelList;
    final ChannelResultCallback callback;

    ChannelListSyncCallback(ChannelManager manager, String channelId, List channelList,
                            ChannelResultCallback callback)
    {
        this.manager = manager;
        this.channelId = channelId;
        this.channelList = channelList;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object objectResult)
    {
        TokenInfo tokenInfo = (TokenInfo) objectResult;
        ChannelTokenManager.getInstance().cacheToken(channelId, tokenInfo.tokenType,
                Long.valueOf(tokenInfo.expireTime));

        // Removing index 0 changes the caller's list. With four destinations the chain runs four
        // fetches, then calls onSuccess(null) directly rather than through the handler.
        channelList.remove(0);

        if (channelList.size() > 0) {
            manager.fetchChannelList(channelList, callback);
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public final void onError(Throwable throwable)
    {
        // An error ends the chain, and the remaining channels are not fetched.
        callback.onError(throwable);
    }
}
