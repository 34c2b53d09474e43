/*
 * Play-button handler for a voice message. Unless the callback is null, it passes the holder's
 * sent flag, the stored text, the holder's message id and the content type to onFileClick.
 */
package unnamed;

import android.view.View;

final class VoiceClickListener implements View.OnClickListener {
    final VoiceMessageViewHolder holder;
    final String text;
    final ContentType messageType;

    VoiceClickListener(VoiceMessageViewHolder holder, String text, ContentType messageType) {
        this.holder = holder;
        this.text = text;
        this.messageType = messageType;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.callback != null) {
            this.holder.callback.onFileClick(this.holder.isSentMessage(), this.text, this.holder.messageId, this.messageType, (String) null);
        }

    }
}
