/*
 * Forwards a click on the upload progress cancel button to the row listener as a message
 * selection. It uses the message id tag that TransferProgressView sets on each progress update.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.view.View;

final class ProgressClickListener implements View.OnClickListener {
    final TransferProgressView owner;

    ProgressClickListener(TransferProgressView transferProgressView) {
        owner = transferProgressView;
    }

    @Override
    public void onClick(View view) {
        // A non-Long tag throws a ClassCastException, which is ignored without logging.
        try {
            Long messageId = (Long) view.getTag();
            if (messageId != null && owner.holder.actionListener != null) {
                owner.holder.actionListener.onMessageSelected(messageId.longValue());
            }
        } catch (Exception e) {
        }
    }
}
