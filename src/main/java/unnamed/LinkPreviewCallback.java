/*
 * Receives the channel info requested by LinkMessageViewHolder.bind and, on success, marks the
 * channel id processed on the row type so later binds skip the request. Errors are ignored and
 * leave the id unmarked, so the lookup runs again on a later bind.
 */
package unnamed;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;

final class LinkPreviewCallback extends ChannelInfoCallback
{
    final LinkMessageViewHolder holder;
    final ChatHistoryCursorAccessor accessor;
    final String channelId;

    LinkPreviewCallback(LinkMessageViewHolder paramLinkMessageViewHolder, ChatHistoryCursorAccessor paramChatHistoryCursorAccessor, String paramString)
    {
        this.holder = paramLinkMessageViewHolder;
        this.accessor = paramChatHistoryCursorAccessor;
        this.channelId = paramString;
    }

    @Override
    public final void onError(Throwable paramThrowable)
    {
    }

    @Override
    public final void onChannelInfo(IssuedToken paramIssuedToken)
    {
        if (this.accessor.getRowType() != null)
            this.accessor.getRowType().markProcessed(this.channelId);
    }
}
