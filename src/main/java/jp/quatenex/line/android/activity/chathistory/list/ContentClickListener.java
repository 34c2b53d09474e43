/*
 * Handles clicks on a sent row's error view and retry area. It reads the message id and attachment
 * type that SendMessageViewHolder stored as tags on the clicked view and passes them to the row's
 * action listener. Any failure is only logged.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.util.Log;
import android.view.View;

import unnamed.ContentType;

final class ContentClickListener implements View.OnClickListener {
    final SendMessageViewHolder holder;

    ContentClickListener(SendMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (this.holder.actionListener != null) {
            try {
                // The plain tag must be a boxed Long; a null or wrong tag throws here, is logged,
                // and the click then does nothing.
                long messageId = ((Long) v.getTag()).longValue();
                ContentType serviceCategory = (ContentType) v.getTag(2131623940);
                v.getTag(2131623941);
                this.holder.actionListener.onAttachmentClick(messageId, serviceCategory);
            } catch (Exception e) {
                Log.w("SendViewHolder", "", e);
            }
        }
    }
}
