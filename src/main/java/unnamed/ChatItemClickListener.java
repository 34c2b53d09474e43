/*
 * Forwards a click on a chat item to the holder's callback as a file click, passing the item text,
 * the holder's message id and the content type.
 */
package unnamed;

import android.view.View;

final class ChatItemClickListener implements View.OnClickListener {
    final String itemText;
    final VoiceMessageViewHolder holder;
    final ContentType mediaType;

    ChatItemClickListener(VoiceMessageViewHolder holder, String itemText, ContentType mediaType) {
        this.holder = holder;
        this.itemText = itemText;
        this.mediaType = mediaType;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read at click time, so clicks before one is set are ignored.
        if (this.holder.callback != null) {
            this.holder.callback.onFileClick(false, this.itemText, this.holder.messageId, this.mediaType, null);
        }
    }
}
