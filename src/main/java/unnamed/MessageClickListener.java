/*
 * Forwards a click on an image message row to the owning view holder's callback, passing the
 * message's encryption flag, local path, local ID, content type and original URL. Nothing happens
 * when the holder has no callback.
 */
package unnamed;

import android.view.View;

final class MessageClickListener implements View.OnClickListener
{

    final MessageImageViewHolder owner;
    final MessageImageRequest message;

    MessageClickListener(MessageImageViewHolder owner, MessageImageRequest message)
    {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View v)
    {
        if (owner.callback != null)
        {
            // Only a non-empty URL other than the literal text "null" is passed on; otherwise the
            // callback gets null.
            String originalUrl = null;
            if (StringUtils.isNotEmpty(message.originalUrl) && !message.originalUrl.equals("null"))
            {
                originalUrl = message.originalUrl;
            }

            boolean isEncrypted = message.encrypted;
            String localPath = message.localPath;
            long localId = message.localId;
            ContentType cT = message.contentType;
            owner.callback.onFileClick(isEncrypted, localPath, localId, cT, originalUrl);
        }
    }
}
