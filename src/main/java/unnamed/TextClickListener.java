/*
 * Forwards a click on a text item to the holder's callback with the holder's message id and the
 * text.
 */
package unnamed;

import android.view.View;

final class TextClickListener implements View.OnClickListener {
    final String label;
    final VoiceMessageViewHolder holder;
    final String text;

    TextClickListener(VoiceMessageViewHolder holder, String label, String text) {
        this.holder = holder;
        this.label = label;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // Ignored while the holder has no callback.
        if (this.holder.callback != null) {
            this.holder.callback.onTextClick(this.holder.messageId, this.text);
        }
    }
}
